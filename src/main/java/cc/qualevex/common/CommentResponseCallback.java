/*
 * Handles the reply to posting a comment. Code 0 shows a success toast; any other code is parsed
 * by Gson into an error object whose string form is shown as a centered toast.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class CommentResponseCallback implements ApiClient.ResultCallback {
	
	final NewsDetailActivityWebview webview;
	
	CommentResponseCallback(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}
	
	@Override
	public boolean handleResult(JSONObject result) {
		Logger.debug(NewsDetailActivityWebview.TAG, "comment response" + result);
		// A missing code defaults to 0 and counts as success.
		int code = result.optInt("code", 0);
		Gson gson = new Gson();
		if (code == 0) {
			Logger.debug(NewsDetailActivityWebview.TAG, "response" + result);
			CommonUtils.showToastOnce(
					webview.mContext,
					R.string.comment_success);

		} else {
			UserException exception = gson.fromJson(result.toString(),
					UserException.class);
			CommonUtils.showCenterToast(
					webview.mContext, exception.toString());
		}
		// The input is reset on both branches, so a rejected comment is cleared as well.
		webview.resetInput();
		return false;
	}
}
