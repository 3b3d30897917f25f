/*
 * Shows one post's web page, taken from the "url" extra, in a WebView with JavaScript enabled and
 * loading and error overlays. onCreate calls checkNetwork, initWebView and loadUrl in that order:
 * checkNetwork binds the overlay views that updateLoadingState uses, and initWebView creates
 * webView before loadUrl touches it. DetailWebChromeClient maps load progress onto the overlays:
 * below 100 shows the loading view, and 100 hides both after a 300 ms delay. reload repeats the
 * network check and then loads the page again.
 */
package cc.qualevex.news;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;

public class NewsDetailActivitySimpleWebview extends BaseActivity {

    private static final String TAG = NewsDetailActivitySimpleWebview.class.getSimpleName();
    View loadingView;
    View errorView;
    private WebSettings webSettings;
    private Context context;
    private TextView titleView;
    private WebView webView;
    private String url;

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_webview_layout);
        context = this;
        FoApp.getInstance().addActivity(this);

        // Read once in onCreate; reload and loadUrl reuse this value.
        url = getIntent().getStringExtra("url");

        checkNetwork();
        initWebView();
        loadUrl();
    }

    private void checkNetwork() {
        loadingView = findViewById(R.id.loading_layout);
        errorView = findViewById(R.id.error_layout);
        int networkType = NetworkUtils.getNetworkType(this);
        // Offline, the error overlay and a toast are shown, but onCreate still goes on to load the
        // URL.
        if (networkType == NetworkUtils.NETWORK_NONE) {
            updateLoadingState(false, true);
            AppUtils.showToastResId(this, R.string.network_error);
        } else {
            // The title is set only when a network is present at check time.
            titleView = (TextView) findViewById(R.id.title_tv);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.service_title);
        }
    }

    public void reload(View view) {
        checkNetwork();
        loadUrl();
    }

    private void loadUrl() {
        Logger.info(TAG, "infoWebView = " + url);
        webView.loadUrl(url);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new DetailWebChromeClient());
        // Page navigation is handled by NewsDetailWebViewClient, while progress goes to
        // DetailWebChromeClient.
        webView.setWebViewClient(new NewsDetailWebViewClient(this));
    }

    /**
     * An error takes precedence over loading; when neither is set, hiding is deferred 300 ms
     * through NewsDetailHideViewsRunnable on a new Handler.
     */
    private void updateLoadingState(boolean isLoading, boolean hasError) {
        if (hasError) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else {
            new Handler().postDelayed(new NewsDetailHideViewsRunnable(this), 300);
        }
    }

    public void onBackButtonClick(View view) {
        finish();
    }

    class DetailWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (view == null) {
                return false;
            }

            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    }

    class DetailWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            // Progress 40 shows the loading overlay; progress 100 schedules the delayed hide.
            if (100 == progress) {
                updateLoadingState(false, false);
            } else {
                updateLoadingState(true, false);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is hidden and loading is stopped before destroy; the null check covers the case
        // where webView was never assigned.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.stopLoading();
            webView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
