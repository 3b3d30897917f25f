/*
 * Handles the server's reply to a report. Code 0, or no code at all, shows a success toast. Any
 * other code is parsed by Gson into an error object.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class ReportResponseCallback implements ApiClient.ResultCallback {
	
	final NewsDetailActivityWebview webview;
	
	ReportResponseCallback(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}
	
	@Override
	public boolean handleResult(JSONObject result) {
		Logger.debug(NewsDetailActivityWebview.TAG, "report response" + result);
		int code = result.optInt("code", 0);
		Gson gson = new Gson();
		if (code == 0) {
			Logger.debug(NewsDetailActivityWebview.TAG, "response" + result);
			CommonUtils.showToastOnce(webview.mContext,
					R.string.report_success);
		} else {
			UserException exception = gson.fromJson(result.toString(),
					UserException.class);
			// Unlike the comment and favorite callbacks, the text shown here comes from the
			// error's getText value rather than its toString.
			CommonUtils.showCenterToast(webview.mContext,
					exception.getText().toString());
		}
		return false;
	}
}
