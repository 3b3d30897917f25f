package cc.qualevex.common;

import cc.qualevex.falv.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.Logger;

/**
 * The page of a news item or a group thread (extras "url", "isGroup"; "allowReply" 0 when the
 * reader may not reply in the group). The page loads in a WebView with loading and error views,
 * and a comment bar below that asks a logged-out reader to log in.
 */
public class NewsDetailActivityWebview extends BaseActivity implements View.OnClickListener {

	static final String TAG = NewsDetailActivityWebview.class.getSimpleName();
	Context mContext;
	boolean isGroup;
	int allowReply;
	int loggedIn;
	boolean isNetworkAvailable;
	WebView webView;
	View loadingLayout;
	View errorLayout;
	View rightMenuButton;
	private String url;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_news_detail_webview);
		mContext = this;
		FoApp.getInstance().addActivity(this);
		isGroup = getIntent().getBooleanExtra("isGroup", false);
		allowReply = getIntent().getIntExtra("allowReply", 1);
		url = getIntent().getStringExtra("url");
		((TextView) findViewById(R.id.title_tv)).setText(R.string.detail_text);
		findViewById(R.id.back_btn).setOnClickListener(this);
		rightMenuButton = findViewById(R.id.right_btn);
		loadingLayout = findViewById(R.id.loading_layout);
		errorLayout = findViewById(R.id.error_layout);
		errorLayout.setOnClickListener(new RetryClickListener(this));
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PageClient(this));
		updateLoginState();
		isNetworkAvailable = FoApp.isNetworkAvailable();
		if (isNetworkAvailable) {
			showLoadingOrError(true, false);
			loadPageUrl();
			initBottomBar();
		} else {
			showLoadingOrError(false, true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateLoginState();
	}

	final void loadPageUrl() {
		Logger.debug(TAG, "loadPageUrl " + url);
		webView.loadUrl(url);
	}

	/**
	 * The comment bar shows under the page; touching its input checks login and, in a group, the
	 * right to reply.
	 */
	final void initBottomBar() {
		findViewById(R.id.tv_comment).setOnTouchListener(new CommentTouchListener(this));
		handler.post(new ShowBottomRunnable(this));
	}

	final void updateLoginState() {
		UserEntity user = UserPrefs.getUser(mContext);
		loggedIn = user != null && user.getSession_token() != null && user.getSession_token().length() > 0 ? 1 : 0;
		((EditText) findViewById(R.id.tv_comment)).setFocusable(loggedIn == 1 && (!isGroup || allowReply == 1));
	}

	// 显示loadingView或是errorView,都不显示则显示webView
	final void showLoadingOrError(boolean showLoading, boolean showError) {
		if (showError) {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		} else if (showLoading) {
			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
		} else {
			handler.postDelayed(new HideViewsRunnable(this), 300);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn) {
			finish();
		}
	}

	/**
	 * Ends the loading view when the page is done, or shows the error view when it fails.
	 */
	static class PageClient extends WebViewClient {

		final NewsDetailActivityWebview webview;
		boolean failed;

		PageClient(NewsDetailActivityWebview webview) {
			this.webview = webview;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			failed = false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			failed = true;
			webview.showLoadingOrError(false, true);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (!failed) {
				webview.showLoadingOrError(false, false);
			}
		}
	}
}
