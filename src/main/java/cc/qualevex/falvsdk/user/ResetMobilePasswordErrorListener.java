package cc.qualevex.falvsdk.user;

import cc.qualevex.falvsdk.ResIds;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.Logger;

import com.android.myvolley.w;

class ResetMobilePasswordErrorListener implements ApiClient.ErrorCallback {
	final UserResultCallback callback;
	final UserAccountApi api;

	ResetMobilePasswordErrorListener(UserAccountApi api,
			UserResultCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	/**
	 * Failure of resetPasswordBySms: the entity is always null and the exception holds only the
	 * localized network_error text.
	 */
	@Override
	public void handleError(w error) {
		Logger.debug("RegisterAPI", "HttpException = " + error);
		UserException e = new UserException();
		e.setText(api.context.getResources().getString(
				ResIds.StringIds.network_error));
		callback.onResult(null, e);
	}

}
