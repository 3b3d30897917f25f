/*
 * Loads every link the page follows inside the same WebView and returns true, so navigation is not
 * handed to a browser.
 */
package cc.qualevex.news;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsDetailWebViewClient extends WebViewClient {

    final NewsDetailActivitySimpleWebview webview;

    NewsDetailWebViewClient(NewsDetailActivitySimpleWebview aWebview) {
        super();
        this.webview = aWebview;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
