/*
 * Keeps every link inside the preview: each URL is loaded into the activity's webView, and
 * returning true stops the system from opening it elsewhere.
 */
package cc.qualevex.group;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PreviewWebViewClient extends WebViewClient {
    final PreviewActivity activity;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.activity.webView.loadUrl(url);
        return true;
    }

    PreviewWebViewClient(PreviewActivity previewActivity) {
        super();
        this.activity = previewActivity;
    }
}
