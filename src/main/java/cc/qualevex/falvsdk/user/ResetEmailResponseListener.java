/*
 * Handles the email password-reset reply. A zero code reports a null exception to mean success.
 * Any other code parses the reply into a UserException and reports it.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class ResetEmailResponseListener implements ApiClient.ResultCallback {
	final UserExceptionCallback callback;
	final UserAccountApi api;

	ResetEmailResponseListener(UserAccountApi account,
			UserExceptionCallback callback) {
		super();
		this.api = account;
		this.callback = callback;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		Logger.debug("RegisterAPI", "response = " + response);
		// An absent code field defaults to 0, so such a reply is reported as success.
		int code = response.optInt("code", 0);
		Gson gson = new Gson();
		// The success body is not parsed; only the code is inspected.
		if (code == 0) {
			callback.onResult(null);
		} else {
			UserException e = gson.fromJson(response.toString(),
					UserException.class);
			callback.onResult(e);
		}
		Logger.debug("RegisterAPI", "myVolleyRequest.sendRequest response = "
				+ response);
		return false;
	}

}
