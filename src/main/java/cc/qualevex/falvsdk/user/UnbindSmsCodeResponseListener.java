/*
 * Handles the reply to the unbind SMS-code request. A zero code reports a null exception as
 * success; any other code is parsed into a UserException and reported.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class UnbindSmsCodeResponseListener implements ApiClient.ResultCallback {
	final UserExceptionCallback callback;
	final UnbindAccountApi api;

	UnbindSmsCodeResponseListener(UnbindAccountApi account,
			UserExceptionCallback callback) {
		this.api = account;
		this.callback = callback;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		// A missing code field defaults to 0 and is reported as success.
		int code = response.optInt("code", 0);
		Gson gson = new Gson();
		if (code == 0) {// success
			callback.onResult(null);
		} else {// error
			UserException e = gson.fromJson(response.toString(),
					UserException.class);
			callback.onResult(e);
		}
		Logger.debug("UnBindAPI", "myVolleyRequest.sendRequest response = " + response);
		return false;
	}

}
