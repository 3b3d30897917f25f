/*
 * Handles a failed favorite request by only logging the Volley error under the detail screen's
 * tag; no screen state changes.
 */
package cc.qualevex.common;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class CollectErrorCallback implements ApiClient.ErrorCallback {
	
	final NewsDetailActivityWebview webview;
	
	CollectErrorCallback(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}
	
	@Override
	public void handleError(VolleyError error) {
		Logger.debug(NewsDetailActivityWebview.TAG, "HttpException = " + error);
	}
}
