/*
 * Handles the unbind-email reply. A zero code parses the reply as a UserEntity, copies its
 * updated_at onto the stored user, saves it and reports the entity. Any other code is parsed into
 * a UserException and reported with a null user.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;

class UnbindEmailResponseListener implements ApiClient.ResultCallback {
	final UserResultCallback callback;
	final UnbindAccountApi api;

	UnbindEmailResponseListener(UnbindAccountApi account,
			UserResultCallback callback) {
		super();
		this.api = account;
		this.callback = callback;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		Logger.debug("UnBindAPI", "response = " + response);
		// A reply without a code field defaults to 0 and counts as success.
		int code = response.optInt("code", 0);
		Gson gson = new Gson();
		if (code == 0) {// success
			UserEntity entity = gson.fromJson(response.toString(),
					UserEntity.class);
			// The stored user must exist, because it is used without a null check.
			UserEntity localEntity = UserPrefs.getUser(api.context);
			localEntity.setUpdated_at(entity.getUpdated_at());
			UserPrefs.saveUser(api.context, localEntity);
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
