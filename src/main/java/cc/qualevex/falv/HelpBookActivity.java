/*
 * Shows the app's help pages in a WebView with JavaScript enabled, loading a fixed help URL at
 * startup. onBackButtonClick, onBackPressed and the back key all step back through the WebView
 * history first. The activity finishes only when there is no earlier page, and it then reports
 * RESULT_OK if resultChanged is set and RESULT_CANCELED otherwise. Page events go to
 * HelpBookWebViewClient. showLoading switches between the loading and content views, or posts
 * HelpBookLoadRunnable after 300 ms.
 */
package cc.qualevex.falv;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cc.qualevex.app.FoApp;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * App使用说明页面。
 */
public class HelpBookActivity extends Activity {
	private WebView webView;

	private String helpUrl;
	public static final String FA_XUN_ID_EXTRA = "fa_xun_id";
	public static final String NOTIFY_ID_EXTRA = "notify_id";
	private int articleId;
	private Handler handler = new Handler();
	private String currentUrl = "";
	View loadingView;
	View contentView;
	boolean resultChanged = false;
	String pageTitle = "";
	static final String TAG = HelpBookActivity.class.getSimpleName();
	private DisplayImageOptions displayOptions;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_book_webview_layout);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.news_list_default_picture)
				.showImageForEmptyUri(R.drawable.news_list_default_picture)
				.showImageOnFail(R.drawable.news_list_default_picture)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		setContentView(R.layout.help_book_webview_layout);
		// Registers this activity with the FoApp instance.
		FoApp.getInstance().addActivity(this);

		helpUrl = "https://help.vendor.example/falv1.6";
		initTitleBar();
		webView = (WebView) findViewById(R.id.webview);

		// WebView新窗口打开页面
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Together with the default WebChromeClient, this lets page scripts open windows without a
		// user gesture.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient());

		// 允许访问文件
		webSettings.setAllowFileAccess(true);
		// 使用默认缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// The client is given this activity so page-load events can reach its fields and methods.
		webView.setWebViewClient(new HelpBookWebViewClient(this));

		loadHelpUrl();

	}

	private void loadHelpUrl() {
		webView.loadUrl(helpUrl);
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.title_tv)).setText(R.string.help_center);
		Button backBtn = (Button) findViewById(R.id.right_btn);
		backBtn.setVisibility(View.VISIBLE);

		backBtn.setText(R.string.close);
		backBtn.setOnClickListener(new HelpBookBackListener(this));
	}

	/**
	 * On an error the loading view is shown and the content is hidden. On success both are hidden.
	 * With neither flag set, HelpBookLoadRunnable is posted on the handler after a 300 ms delay.
	 */
	private void showLoading(boolean isLoadingSuccess, boolean isError) {
		if (isError) {
			loadingView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else if (isLoadingSuccess) {
			loadingView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
		} else {
			handler.postDelayed(new HelpBookLoadRunnable(this), 300);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy so the WebView is released once the activity is
		// gone.
		webView.removeAllViews();
		webView.destroy();
	}

	public void onBackButtonClick(View v) {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			setResult(resultChanged ? RESULT_OK : RESULT_CANCELED,
					getIntent());
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			setResult(resultChanged ? RESULT_OK : RESULT_CANCELED,
					getIntent());
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key while history remains. Otherwise the default handling
		// runs, which leads to onBackPressed and its result-setting finish.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
