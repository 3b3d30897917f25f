/*
 * Gives EventActivity the same WebView handling as EventWebViewClient: links stay in the WebView,
 * each started URL is stored in currentUrl, and each finished page has its share meta content sent
 * to window.getTitle.onGetTitle.
 */
package cc.qualevex.news;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class EventWebViewClientDuplicate extends WebViewClient {
    final EventActivity activity;

    EventWebViewClientDuplicate(EventActivity aActivity) {
        super();
        this.activity = aActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.loadUrl("javascript:window.getTitle.onGetTitle(document.querySelector('meta[name=\"share\"]').getAttribute('content'));");
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL here keeps navigation in this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Set on each page start, so it holds the latest navigation even before that page
        // finishes.
        activity.currentUrl = url;
        Log.d(EventActivity.TAG, "currentUrl " + url);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

}
