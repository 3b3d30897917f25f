/*
 * Handles the change-password reply. A zero code is treated as success: the reply is parsed as a
 * UserEntity, its updated_at is merged into the stored user and saved, and the entity is reported.
 * Non-zero codes become a UserException and are reported with a null user.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;

class ChangePasswordResponseListener implements ApiClient.ResultCallback {
	final UserResultCallback callback;
	final UserAccountApi manager;

	ChangePasswordResponseListener(UserAccountApi manager,
			UserResultCallback callback) {
		super();
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		Logger.debug("RegisterAPI", "response = " + response);
		// An absent code field defaults to 0 and counts as success.
		int code = response.optInt("code", 0);
		Gson gson = new Gson();
		if (code == 0) {// success
			UserEntity entity = gson.fromJson(response.toString(),
					UserEntity.class);
			// Only the timestamp is merged, which keeps the stored token and id intact for later
			// signed requests.
			UserEntity localEntity = UserPrefs.getUser(manager.context);
			localEntity.setUpdated_at(entity.getUpdated_at());
			UserPrefs.saveUser(manager.context, localEntity);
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
