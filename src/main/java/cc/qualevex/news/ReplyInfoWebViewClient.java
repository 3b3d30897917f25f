/*
 * WebView client that runs JavaScript after each page finishes loading. The script reads the
 * content of the page's reply_info meta tag and passes it to window.getTitle.onGetTitle.
 */
package cc.qualevex.news;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ReplyInfoWebViewClient extends WebViewClient {

    final NotificationDetailActivity_3 activity;

    ReplyInfoWebViewClient(NotificationDetailActivity_3 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.loadUrl("javascript:window.getTitle.onGetTitle(document.querySelector('meta[name=\"reply_info\"]').getAttribute('content'));");

        super.onPageFinished(view, url);
    }
}
