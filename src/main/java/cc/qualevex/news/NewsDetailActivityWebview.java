/*
 * Shows one news item in a WebView, loading the page address passed in the launching Intent. The
 * page's script calls the "faxun" bridge to hand over the item id, counts and image list, and the
 * bridge passes each event to the handler as a message. The title and bottom-bar buttons (report,
 * like, comment, share, collect) send requests keyed by mInfoId, which stays -1 until the page has
 * called initFaXunInfo. Comment counts added elsewhere are read back from the "zan_comment_num"
 * preferences in onResume.
 */
package cc.qualevex.news;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.library.utils.AppUtils;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonPostRequest;
import com.avos.avoscloud.AVUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailActivityWebview extends BaseActivity {
	/**
	 * Message codes sent to the handler by the script bridge and the WebViewClient.
	 */
	static final String TAG = NewsDetailActivityWebview.class.getSimpleName();
	/** js调用showImages, 提交需要展示的图片的数组 */
	public static final int SHOWIMAGES = 3;
	/** js调java, 跳转到评论界面 */
	public static final int JUMP = 2;
	/** js调java, 更新赞数、评论数 */
	static final int UPDATE_COUNT = 1;
	/** 点击网页中的链接，打开新页面 */
	public static final int OPENNEWWEB = 4; 
	

	// 资讯数据
	int mType;
	/**
	 * The fields from here to imageUrl, plus the counts, are filled by the page through
	 * initFaXunInfo, not by the Intent.
	 */
	int status;
	String description;
	String imageUrl;
	String title;
	public int commentCount;
	public int zanCount;
	private String author;
	private long publishTime;
	/** 资讯id */
	int mInfoId = -1;
	// UI
	ImageView imgZan;
	TextView tvZan;
	TextView tvTitle;
	Button mReportButton;
	View mLoadingLayout;
	View mErrorLayout;
	LinearLayout share;
	private WebView webView;
	View llBottom;
	private String mAuthorFormat;
	private String mContentFormat;
	String infoWebView;// 要加载的网页地址
	private DisplayImageOptions mOptions;
	TextView tvCommentCount;
	private int mScreenWidth;
	/**
	 * Social share controller kept for the lifetime of the activity.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	boolean mHasReported = false;

	public String[] imgUrls;
	/**
	 * The bridge calls arrive on a WebView thread, so they post here to reach the UI thread.
	 */
	Handler handler = new DetailHandler(this);
	public boolean isMyUrl = false;
	Runnable mReportRunnable = new ReportRunnable(this);
	ImageButton imgBtnCollect;
	SharedPreferences sharedPre;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses one default picture while loading, for an empty URI and on failure, cached in
		// memory and on disk.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.news_detail_default_picture)
				.showImageForEmptyUri(R.drawable.news_detail_default_picture)
				.showImageOnFail(R.drawable.news_detail_default_picture)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		setContentView(R.layout.news_detail_webview_layout);
		FoApp.getInstance().addActivity(this);
		// Same preference file that onResume reads the pending "comment_plus" from.
		sharedPre = getSharedPreferences("zan_comment_num", MODE_PRIVATE);
		init();
	}

	private void init() {

		mLoadingLayout = findViewById(R.id.loading_layout);
		mErrorLayout = findViewById(R.id.error_layout);

		// With no network only the error layout and a toast are shown, so none of the other views
		// or the WebView are set up.
		if (NetworkUtils.getNetworkType(this) == NetworkUtils.NETWORK_NONE) {
			showLoading(false, true);
			AppUtils.showToastResId(this, R.string.network_error);
		} else {
			// Order matters: initUI creates the WebView and initValues reads the URL, and loadHtml
			// needs both.
			initTitle();
			initUI();
			initValues();
			loadHtml();
			initBottom();
		}
	}

	/**
	 * Runs the whole init again, so the network check is repeated before anything loads.
	 */
	public void reload(View v) {
		init();
	}

	/** 初始化底部UI */
	private void initBottom() {
		llBottom = findViewById(R.id.ll_bottom);

		// 点赞
		findViewById(R.id.zan).setOnClickListener(new ZanClickListener(this));
		// 评论
		findViewById(R.id.comment_count).setOnClickListener(
				new CommentClickListener(this));
		// 分享
		share = (LinearLayout) findViewById(R.id.share);
		// initBottom runs after loadHtml, but the page loads asynchronously, so these views exist
		// before the script callbacks reach the handler.
		share.setOnClickListener(new ShareClickListener(this));

		tvZan = (TextView) findViewById(R.id.tv_zan);

		tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);

		imgZan = (ImageView) findViewById(R.id.iv_zan);

		imgBtnCollect = (ImageButton) findViewById(R.id.imgbtn_collect);
		//收藏
		imgBtnCollect.setOnClickListener(new CollectClickListener(this));
	}


	

	/** 取消收藏 */
	void delCollect() {
		if (AppUtils.checkLogin(this)) {
			// The user object id, the item id and type=1 go in the query string of a GET request;
			// collect below builds the same parameters.
			String url = "http://news-api.example/api.php/Collection/del?userObjId="
					+ AVUser.getCurrentUser().getObjectId()
					+ "&id="
					+ mInfoId
					+ "&type=1";
			Logger.debug(TAG, "delCollect url=" + url);
			JsonPostRequest request = new JsonPostRequest(Method.GET, url,
					null, new DelCollectSuccessListener(this),
					new DelCollectErrorListener(this));
			FoApp.getInstance().addToRequestQueue(request);
		}
	}

	/** 收藏 */
	final void collect() {
		if (AppUtils.checkLogin(this)) {
			String url = "http://news-api.example/api.php/Collection/collection?userObjId="
					+ AVUser.getCurrentUser().getObjectId()
					+ "&id="
					+ mInfoId
					+ "&type=1";
			Logger.debug(TAG, "url=" + url);
			JsonPostRequest request = new JsonPostRequest(Method.GET, url,
					null,
					new CollectSuccessListener(this),
					new CollectErrorListener(this));
			FoApp.getInstance().addToRequestQueue(request);
		}
	}

	/** 加载网页 */
	private void loadHtml() {
		Logger.debug(TAG, "infoWebView = " + infoWebView);
		webView.loadUrl(infoWebView);
	}

	private void initTitle() {
		// 标题
		tvTitle = (TextView) findViewById(R.id.title_tv);
		tvTitle.setVisibility(View.INVISIBLE);

		// 举报
		mReportButton = (Button) findViewById(R.id.right_btn);
		mReportButton.setText(R.string.report);
		mReportButton.setOnClickListener(new ReportClickListener(this));
	}

	/** 举报 */
	public void report() {

		// mHasReported blocks a second report and shows the thirty-minute notice instead.
		if (mHasReported) {
			AppUtils.showToastResId(this, R.string.report_every_thirty_mins);
		} else {
			AVUser user = AVUser.getCurrentUser();
			// checkLogin is checked before user is used, so getObjectId is only reached for a
			// logged-in user.
			if (AppUtils.checkLogin(this)) {
				String userObjId = user.getObjectId();
				Map<String, String> params = new HashMap<>();
				params.put("userObjId", userObjId);
				params.put("faxunId", String.valueOf(mInfoId));
				JsonPostRequest request = new JsonPostRequest(Method.POST,
						"http://news-api.example/api.php/Faxun/report", params,
						new ReportSuccessListener(this),
						new ReportErrorListener(this));
				FoApp.getInstance().addToRequestQueue(request);
			}
		}
	}

	private void initValues() {
		Intent intent = getIntent();
		// "infoWebView" is the page to load; author, publishTime and mType are only forwarded to
		// the comment screen.
		infoWebView = intent.getStringExtra("infoWebView");
		Logger.debug(TAG, "webview = " + infoWebView);
		author = intent.getStringExtra("author");
		publishTime = intent.getLongExtra("publishTime", 0);
		mType = intent.getIntExtra("mType", -1);

		mAuthorFormat = getString(R.string.author_format);
		mContentFormat = getString(R.string.content_format);

		mScreenWidth = getResources().getDisplayMetrics().widthPixels;

	}

	private void initUI() {
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);// 支持js
		// Page scripts reach MyJavaScriptInterface under the name "faxun".
		webView.addJavascriptInterface(new MyJavaScriptInterface(), "faxun");
		// 替换WebChromeClient
		webView.setWebChromeClient(new CustomWebChromeClient());
		webView.setWebViewClient(new CustomWebViewClient());
		webView.setOnLongClickListener(new WebViewLongClickListener(this));
		// initBottom later sets another listener on this same view, and that later listener
		// replaces this one.
		findViewById(R.id.comment_count).setOnClickListener(
				new CommentCountClickListener(this));
		showLoading(true, false);
	}
	
	/** 跳转到评论详情界面 */
	final void jump2CommentDetail() {
		// Passes on what the page supplied (id, description, image) and the Intent extras (author,
		// time, type).
		Intent intent = new Intent(this, CommentActivity2.class);
		intent.putExtra("info_id", mInfoId);
		intent.putExtra("description", description);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("author", author);
		intent.putExtra("publishTime", publishTime);
		intent.putExtra("mType", mType);
		startActivity(intent);
	}

	/**
	 * 
	 * @param isLoading
	 *            是否正在加载
	 * @param isError
	 *            是否出现错误（错误优先级高于是否正在加载）
	 */
	private void showLoading(boolean isLoading, boolean isError) {
		// An error wins over loading: showLoading(true, true) shows only the error layout.
		if (isError) {
			mLoadingLayout.setVisibility(View.GONE);
			mErrorLayout.setVisibility(View.VISIBLE);
		} else if (isLoading) {
			mLoadingLayout.setVisibility(View.VISIBLE);
			mErrorLayout.setVisibility(View.GONE);
		} else {
			// The loading view is not hidden here; ShowLoadingDelayRunnable is posted on a new
			// Handler to run 300 ms later.
			new Handler().postDelayed(new ShowLoadingDelayRunnable(this), 300);
		}
	}

	public void onBackButtonClick(View v) {
		finish();
	}

	/** 点赞 */
	public void zan() {
		if (AppUtils.checkLogin(this)) {
			String url = "http://news-api.example/api.php/Faxun/zan?userObjId="
					+ AVUser.getCurrentUser().getObjectId() + "&faxunId="
					+ mInfoId;
			Logger.debug(TAG, "url=" + url);
			JsonPostRequest request = new JsonPostRequest(Method.GET, url,
					null,
					new ZanSuccessListener(this),
					new ZanErrorListener(this));
			FoApp.getInstance().addToRequestQueue(request);
		}
	}

	/** 是否点过赞 */
	final void isZan() {
		// Runs only when a user is logged in and never prompts for login, unlike zan, which goes
		// through checkLogin.
		AVUser user = AVUser.getCurrentUser();
		if (user != null) {
			String url = "http://news-api.example/api.php/Faxun/iszan?userObjId="
					+ user.getObjectId() + "&faxunId=" + mInfoId;
			JsonPostRequest request = new JsonPostRequest(Method.GET, url,
					null,
					new IsZanSuccessListener(this),
					new IsZanErrorListener(this));
			FoApp.getInstance().addToRequestQueue(request);
		}
	}
	

	/** 是否收藏过 */
	final void hasCollected() {
		AVUser user = AVUser.getCurrentUser();
		if (user != null) {
			String url = "http://news-api.example/api.php/Collection/isCollectionById?userObjId="
					+ user.getObjectId() + "&id=" + mInfoId;
			Logger.debug(TAG, "hasCollected url = " + url);
			JsonPostRequest request = new JsonPostRequest(Method.GET, url,
					null, new HasCollectedSuccessListener(this),
					new HasCollectedErrorListener(this));
			FoApp.getInstance().addToRequestQueue(request);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops any pending mReportRunnable so it cannot run after the activity is gone.
		handler.removeCallbacks(mReportRunnable);
		// webView is null when init took the offline path.
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.stopLoading();
			webView.destroy();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		int commentPlus = getSharedPreferences("zan_comment_num",
				Context.MODE_PRIVATE).getInt("comment_plus", 0);
		// tvCommentCount is null when init took the offline path. Example: the view shows "12" and
		// comment_plus is 3, so it becomes "15".
		if (commentPlus > 0 && tvCommentCount != null) {
			int cv = commentPlus
					+ Integer.parseInt(tvCommentCount.getText().toString());
			tvCommentCount.setText(String.valueOf(cv));
			// The key is removed once applied, so a later resume does not add the same 3 again.
			sharedPre.edit().remove("comment_plus").apply();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

   
	class CustomWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view,  String url) {
			if(view != null ){
				// The hit test of the tapped element tells a user's link tap apart from a redirect
				// or a script navigation.
				WebView.HitTestResult htr = webView.getHitTestResult();
				if (htr != null) {
					if (htr.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
						if (!TextUtils.isEmpty(url)) {
							Message msg = Message.obtain();
							msg.what=OPENNEWWEB;
							msg.obj=url;
							handler.sendMessage(msg);
						}
						// Returning true stops the WebView from navigating; the URL goes to the
						// handler as OPENNEWWEB. A tapped link with an empty URL is swallowed
						// without a message.
						return true;
					}
				}
			}
			// Navigations that are not link taps load in this same WebView.
			return false;
		}
	}

	// 非静态内部类，可以引用外部类
	class CustomWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Each progress update below 100 shows the loading view again; at 100 the delayed hide
			// is scheduled.
			if (100 == newProgress) {
				showLoading(false, false);
			} else {
				showLoading(true, false);
			}
		}

	}

	class MyJavaScriptInterface {

		/** 得到当前需要展示的数据图片数组 */
		@JavascriptInterface
		public void showImages(String[] imgUrlsArr) {
			Logger.debug(TAG, "imgUrls = " + imgUrlsArr[0]);
			// The array is stored on the activity before SHOWIMAGES is sent, so the handler can
			// read imgUrls.
			imgUrls = imgUrlsArr;
			handler.sendEmptyMessage(SHOWIMAGES);
		}

		/** 每个具体的法讯页面上得到的数据 */
		@JavascriptInterface
		public void initFaXunInfo(int id, String title, String description,
	 String picUrl, int commentNum, int zanNum, int status2) {
			Logger.debug(
					TAG,
					"js调java，初始化数据 title=" + title + ",description="
							+ description + ",pic=" + picUrl + ",commentNum="
							+ commentNum + ",zanNum=" + zanNum + ",status="
							+ status2 + ", id = " + id);
			NewsDetailActivityWebview.this.description = description;
			NewsDetailActivityWebview.this.title = title; 
			NewsDetailActivityWebview.this.imageUrl = picUrl;
			NewsDetailActivityWebview.this.commentCount = commentNum;
			NewsDetailActivityWebview.this.zanCount = zanNum;
			status = status2;
			// isMyUrl and mInfoId are set only here, so like, collect, report and comment requests
			// made before this call carry id -1.
			isMyUrl = true;
			mInfoId = id;
			handler.sendEmptyMessage(UPDATE_COUNT);

		}

		/** 跳转到评论详情界面 */
		@JavascriptInterface
		public void jumpToCommentDetail() {
			Logger.debug(TAG, "jump");
			handler.sendEmptyMessage(JUMP);
		}
	}

	
}
