/*
 * Handles a retry click by checking the activity's network flag. When the flag is set, it calls
 * showLoadingOrError(false, false), reloads the page and rebuilds the bottom bar; otherwise it
 * only calls showLoadingOrError(false, true).
 */
package cc.qualevex.common;

import android.util.Log;
import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final NewsDetailActivityWebview webview;

	RetryClickListener(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}

	@Override
	public void onClick(View v) {
		Log.d(NewsDetailActivityWebview.TAG,
				"initErrorLayout isNetWork" + webview.isNetworkAvailable);
		if (webview.isNetworkAvailable) {
			webview.showLoadingOrError(false, false);
			webview.loadPageUrl();
			webview.initBottomBar();
		} else {
			webview.showLoadingOrError(false, true);
		}
	}
}
