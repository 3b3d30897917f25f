/*
 * Handles the reset-password-by-SMS reply. A zero code parses the reply as a UserEntity and
 * reports it, first merging its updated_at into the stored user when one is logged in. Any other
 * code is parsed into a UserException and reported with a null user.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;

class ResetPasswordBySmsResponseListener implements ApiClient.ResultCallback {
	final UserResultCallback callback;
	final UserAccountApi api;

	ResetPasswordBySmsResponseListener(UserAccountApi account,
			UserResultCallback callback) {
		this.api = account;
		this.callback = callback;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		// A missing code field defaults to 0 and counts as success.
		int code = response.optInt("code", 0);
		Gson gson = new Gson();
		if (code == 0) {// success
			UserEntity entity = gson.fromJson(response.toString(),
					UserEntity.class);
			UserEntity localEntity = UserPrefs.getUser(api.context);
			// The reset can run without a login, so storage is touched only when a stored user
			// exists with a non-empty session token; otherwise the reply is passed on unchanged.
			if (localEntity != null
					&& localEntity.getSession_token().length() > 0) {
				localEntity.setUpdated_at(entity.getUpdated_at());
				UserPrefs.saveUser(api.context, localEntity);
			}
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
