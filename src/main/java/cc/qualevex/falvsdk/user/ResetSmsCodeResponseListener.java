/*
 * Handles the reply to the reset SMS-code request. A zero code reports a null exception, meaning
 * the code was sent. Any other code is parsed into a UserException and reported. The whole reply
 * is logged before and after handling.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class ResetSmsCodeResponseListener implements ApiClient.ResultCallback {
	final UserExceptionCallback callback;
	final UserAccountApi api;

	ResetSmsCodeResponseListener(UserAccountApi account,
			UserExceptionCallback callback) {
		this.api = account;
		this.callback = callback;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		Logger.debug("RegisterAPI", "xurl=https://api.sdk.example/v1/sms_code/request_reset_password");
		Logger.debug("RegisterAPI", "response=" + response.toString());
		// When the code field is absent it defaults to 0, which is reported as success.
		int code = response.optInt("code", 0);
		Gson gson = new Gson();
		if (code == 0) {// success
			callback.onResult(null);
		} else {// error
			UserException e = gson.fromJson(response.toString(),
					UserException.class);
			callback.onResult(e);
		}
		Logger.debug("RegisterAPI", "myVolleyRequest.sendRequest response = "
				+ response);
		return false;
	}

}
