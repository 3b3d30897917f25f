/*
 * Handles a registration reply. On a zero code it parses the reply as a UserEntity, stores the
 * whole raw reply JSON as the current user and reports the entity. Any other code is parsed into a
 * UserException and reported with a null user.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.library.utils.Logger;

class RegisterResponseListener implements ApiClient.ResultCallback {
	final UserResultCallback callback;
	final RegisterApi manager;

	RegisterResponseListener(RegisterApi manager, UserResultCallback callback) {
		super();
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		// A reply without a code field defaults to 0 and is handled as success.
		int code = response.optInt("code", 0);
		Gson gson = new Gson();
		if (code == 0) {// success
			UserEntity entity = gson.fromJson(response.toString(),
					UserEntity.class);
			// The new account is logged in, so binding a phone next can read its id and token.
			UserPrefs.saveUserJson(manager.context, response.toString());
			callback.onResult(entity, null);
		} else {// error
			UserException e = gson.fromJson(response.toString(),
					UserException.class);
			callback.onResult(null, e);
		}
		Logger.debug("RegisterAPI", "myVolleyRequest.sendRequest response = "
				+ response);
		return false;
	}

}
