/*
 * Holds a NewsDetailActivitySimpleWebview reference but overrides nothing, so WebChromeClient's
 * default behavior applies.
 */
package cc.qualevex.news;

import android.webkit.WebChromeClient;

class NewsDetailWebChromeClient extends WebChromeClient {
    final NewsDetailActivitySimpleWebview webview;

    NewsDetailWebChromeClient(NewsDetailActivitySimpleWebview aWebview) {
        super();
        this.webview = aWebview;
    }
}
