/*
 * Handles the unbind-mobile reply. A zero code parses the reply into a UserEntity and reports it;
 * any other code is parsed into a UserException and reported with a null user.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;

class UnbindMobileResponseListener implements ApiClient.ResultCallback {
	final UserResultCallback callback;
	final UnbindAccountApi api;

	UnbindMobileResponseListener(UnbindAccountApi account,
			UserResultCallback callback) {
		this.api = account;
		this.callback = callback;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		// When the code field is missing, optInt returns 0 and the success branch runs.
		int code = response.optInt("code", 0);
		Gson gson = new Gson();
		if (code == 0) {// success
			UserEntity entity = gson.fromJson(response.toString(),
					UserEntity.class);
			// The stored user must be present here, since it is dereferenced without a null check.
			UserEntity localEntity = UserPrefs.getUser(api.context);
			localEntity.setUpdated_at(entity.getUpdated_at());
			callback.onResult(entity, null);
		} else {// error
			UserException e = gson.fromJson(response.toString(),
					UserException.class);
			callback.onResult(null, e);
		}
		Logger.debug("UnBindAPI", "myVolleyRequest.sendRequest response = " + response);
		return false;
	}

}
