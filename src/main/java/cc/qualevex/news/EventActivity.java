/*
 * Hosts a WebView that shows an activity list page for the current user and lets page scripts call
 * into Java through objects registered as "shareApp" and "getTitle". onCreate sets up the WebView,
 * registers the bridges and loads the list URL, and onResume reloads currentUrl whenever the
 * screen returns. The title and share button are set through initTitle. Both back paths check
 * whether currentUrl is the list endpoint: on a match the activity finishes with a result, and
 * otherwise it loads the list page again.
 */
package cc.qualevex.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.news.entity.ReplyInfoBridge;
import cc.qualevex.news.interfaces.JavaScriptinterface;
import cc.qualevex.news.view.SelectEventPopup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class EventActivity extends BaseActivity {
	static final String TAG = EventActivity.class.getSimpleName();
	private TextView rightBtn;
	/**
	 * 显示网页内容的控件
	 */
	private WebView webView;

	private String mBUsername;
	private SelectEventPopup selectEvent;
	View mContentLayout;
	View mErrorLayout;
	private DisplayImageOptions mOptions;

	private String webSite;
	private String mBUserObjId;

	public static final String NOTIFY_ID = "notify_id";

	private Handler mHandler = new Handler();
	private ReplyInfoBridge info;
	private TextView titleTv;

	private int faxunId;
	private boolean mSuccess = false;
	public static final String FA_XUN_ID = "fa_xun_id";
	public static final int INITTITLE = 1;
	String currentUrl = "";

	private Handler handler = new EventMessageHandler(this);

	private int mCommentId;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.news_list_default_picture)
				.showImageForEmptyUri(R.drawable.news_list_default_picture)
				.showImageOnFail(R.drawable.news_list_default_picture)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		setContentView(R.layout.event_webview_layout);

		FoApp.getInstance().addActivity(this);

		// The URL ends with the stored user id, so the list is per user, and currentUrl starts out
		// equal to it.
		webSite = "https://api.service.example/index.php/Activity/getlist/userObjId/" + UserPrefs.getUser(this).getUser_id();
		currentUrl = webSite;
		Logger.debug(TAG, "webSite" + webSite);

		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient());
		webSetting.setAllowFileAccess(true);
		// 设置缓存模式
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Scripts on loaded pages can call JavaScriptinterface methods under the name "shareApp",
		// which relies on JavaScript being enabled above.
		webView.addJavascriptInterface(new JavaScriptinterface(this),
				"shareApp");

		titleTv = (TextView) findViewById(R.id.title_tv);
		rightBtn = (TextView) findViewById(R.id.right_btn);

		selectEvent = new SelectEventPopup(this);
		loadWebView(webSite);
		// Registers the "getTitle" bridge and installs the WebViewClient used for page loads.
		getReplyInfo(webView);

	}

	private void loadWebView(String url) {
		webView.loadUrl(webSite);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug(TAG, "onResume");

		// This runs on every resume, including the first one right after onCreate, so the page at
		// currentUrl is requested again each time.
		webView.loadUrl(currentUrl);
	}

	/**
	 * The share button starts visible and enabled. A shareFlag of "0" hides and disables it, and
	 * any other value attaches a listener carrying the share name, title, content and image URL. A
	 * null shareFlag throws at equals.
	 */
	final void initTitle(String shareFlag, String title, String shareContent,
			String shareName, String shareImageUrl, String shareTitle) {
		titleTv.setText(title);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setEnabled(true);
		rightBtn.setText(R.string.share);
		if(shareFlag.equals("0")) {
			rightBtn.setVisibility(View.INVISIBLE);  
			rightBtn.setEnabled(false);
		} else {
			rightBtn.setOnClickListener(new EventShareClickListener(this,
				shareName, shareTitle, shareContent, shareImageUrl));
		}
		
	}

	/**
	 * An error takes priority over loading, and both hide the content. With neither flag set,
	 * EventShowContentRunnable is posted to run after 300 ms.
	 */
	private void showLoadingOrError(boolean isShowloading, boolean isError) {
		if (isError) {
			mErrorLayout.setVisibility(View.VISIBLE);
			mContentLayout.setVisibility(View.GONE);
		} else if (isShowloading) {
			mErrorLayout.setVisibility(View.GONE);
			mContentLayout.setVisibility(View.GONE);
		} else {
			mHandler.postDelayed(new EventShowContentRunnable(this), 300);
		}
	}

	private void getVerifyPhone(WebView webView) {
		webView.addJavascriptInterface(new ReplyInfoBridge(handler),
				"getVerify");
		webView.setWebViewClient(new EventWebViewClient(this));
	}

	private void getReplyInfo(WebView webView) {
		Logger.debug(TAG, "WebViewtitle  getReplyInfo ");
		// The bridge is kept in a field and is given the activity's handler.
		info = new ReplyInfoBridge(handler);
		webView.addJavascriptInterface(info, "getTitle");
		webView.setWebViewClient(new EventWebViewClientDuplicate(this));
	}

	public void onBackButtonClick(View view) {
		int index;
		// Example: for ".../Activity/getlist/userObjId/42", the text before "getlist" plus
		// "getlist" equals the list endpoint, so the activity finishes with RESULT_OK if mSuccess
		// is set and RESULT_CANCELED otherwise. A URL without "getlist", or with it under another
		// path, loads webSite instead.
		index = currentUrl.indexOf("getlist");
		Logger.debug(TAG, "getIndex" + index);
		if (index != -1) {
			if ((currentUrl.substring(0, index) + "getlist")
					.equals("https://api.service.example/index.php/Activity/getlist")) {
				this.setResult(mSuccess ? RESULT_OK : RESULT_CANCELED,
						getIntent());
				this.finish();
			} else {
				loadWebView(webSite);
			}
		} else {
			loadWebView(webSite);
		}

	}

	@Override
	public void onBackPressed() {
		int index;
		index = currentUrl.indexOf("getlist");
		Log.d(TAG, "getIndex" + index);
		if (index != -1) {
			if ((currentUrl.substring(0, index) + "getlist")
					.equals("https://api.service.example/index.php/Activity/getlist")) {
				this.setResult(mSuccess ? RESULT_OK : RESULT_CANCELED,
						getIntent());
				this.finish();
			} else {
				loadWebView(webSite);
			}
		} else {
			loadWebView(webSite);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy releases the WebView.
		webView.removeAllViews();
		webView.destroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
