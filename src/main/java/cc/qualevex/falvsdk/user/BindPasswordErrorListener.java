package cc.qualevex.falvsdk.user;

import cc.qualevex.falvsdk.ResIds;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.Logger;

import com.android.myvolley.w;

class BindPasswordErrorListener implements ApiClient.ErrorCallback {
	final UserResultCallback callback;
	final UserAccountApi manager;

	BindPasswordErrorListener(UserAccountApi manager,
			UserResultCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	/**
	 * Transport failures for bindPassword. No stored state changes, and the callback gets a null
	 * entity plus the localized network_error text.
	 */
	@Override
	public void handleError(w error) {
		Logger.debug("RegisterAPI", "HttpException = " + error);
		UserException e = new UserException();
		e.setText(manager.context.getResources().getString(
				ResIds.StringIds.network_error));
		callback.onResult(null, e);
	}

}
