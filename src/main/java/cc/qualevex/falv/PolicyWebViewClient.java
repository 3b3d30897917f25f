/*
 * A WebViewClient for the policy page that loads each requested link in the same WebView and
 * returns true to claim the navigation.
 */
package cc.qualevex.falv;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PolicyWebViewClient extends WebViewClient{

    final policyWebViewActivity policyWebViewActivity;

    PolicyWebViewClient( policyWebViewActivity activity){
        policyWebViewActivity=activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 在当前 WebView 中加载
        view.loadUrl(url);
        return true;
    }

}
