/*
 * Switches the detail screen to its loaded state by hiding the loading and error layouts and
 * showing the web view.
 */
package cc.qualevex.common;

import android.view.View;

class HideViewsRunnable implements Runnable {

	final NewsDetailActivityWebview webview;

	HideViewsRunnable(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}

	@Override
	public void run() {
		webview.loadingLayout.setVisibility(View.GONE);
		webview.errorLayout.setVisibility(View.GONE);
		webview.webView.setVisibility(View.VISIBLE);
	}
}
