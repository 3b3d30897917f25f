/*
 * On a failed comment post, logs the Volley error and then resets the activity's input, the same
 * reset the success path performs.
 */
package cc.qualevex.common;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class CommentErrorCallback implements ApiClient.ErrorCallback {

	final NewsDetailActivityWebview webview;

	CommentErrorCallback(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}
	
	@Override
	public void handleError(VolleyError error) {
		Logger.debug(NewsDetailActivityWebview.TAG, "HttpException = " + error);
		webview.resetInput();
	}
}
