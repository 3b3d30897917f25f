/*
 * Handles a failed report request by logging the Volley error under the detail screen's tag;
 * nothing on screen changes.
 */
package cc.qualevex.common;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class ReportErrorCallback implements ApiClient.ErrorCallback {
	
	final NewsDetailActivityWebview webview;
	
	ReportErrorCallback(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}
	
	@Override
	public void handleError(VolleyError error) {
		Logger.debug(NewsDetailActivityWebview.TAG, "HttpException = " + error);
	}
	
}
