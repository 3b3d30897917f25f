/*
 * Handles a bind reply for BindApi. On a zero code it parses the reply as a UserEntity, stamps its
 * updated_at onto the stored user, saves that user and reports the parsed entity. Any other code
 * is parsed into a UserException and reported instead.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;

class BindResponseListener implements ApiClient.ResultCallback {
	final UserResultCallback callback;
	final BindApi manager;

	BindResponseListener(BindApi manager, UserResultCallback callback) {
		super();
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		Logger.debug("BindAPI", "response  = " + response);
		// If the code field is missing, optInt yields 0, so the reply is treated as success.
		int code = response.optInt("code", 0);
		Gson gson = new Gson();
		if (code == 0) {// success
			UserEntity entity = gson.fromJson(response.toString(),
					UserEntity.class);
			// The stored user must exist here, because it is dereferenced without a null check.
			UserEntity localEntity = UserPrefs.getUser(manager.context);
			localEntity.setUpdated_at(entity.getUpdated_at());
			UserPrefs.saveUser(manager.context, localEntity);
			callback.onResult(entity, null);
		} else {// error
			UserException e = gson.fromJson(response.toString(),
					UserException.class);
			callback.onResult(null, e);
		}
		Logger.debug("BindAPI", "myVolleyRequest.sendRequest response = "
				+ response);
		return false;
	}

}
