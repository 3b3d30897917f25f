/*
 * Keeps every link inside the WebView, records each starting URL in EventActivity.currentUrl, and
 * after each page loads runs a script that passes the content of the page's meta tag named share
 * to window.getTitle.onGetTitle.
 */
package cc.qualevex.news;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class EventWebViewClient extends WebViewClient {
    final EventActivity activity;

    EventWebViewClient(EventActivity aActivity) {
        super();
        this.activity = aActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // If the page has no such meta tag, querySelector returns null and the script fails in the
        // page, so onGetTitle is not called.
        view.loadUrl("javascript:window.getTitle.onGetTitle(document.querySelector('meta[name=\"share\"]').getAttribute('content'));");
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.currentUrl = url;
        Log.d(EventActivity.TAG, "currentUrl " + url);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // Defers to WebViewClient, whose default cancels the authentication request.
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

}
