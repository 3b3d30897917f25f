package cc.qualevex.falvsdk.user;

import cc.qualevex.falvsdk.ResIds;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.Logger;

import com.android.myvolley.w;

class UnbindMobileErrorListener implements ApiClient.ErrorCallback {
	final UserResultCallback callback;
	final UnbindAccountApi api;

	UnbindMobileErrorListener(UnbindAccountApi api,
			UserResultCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	/**
	 * Transport failures for unbindMobile. The callback gets a null entity and the localized
	 * network_error text.
	 */
	@Override
	public void handleError(w error) {
		Logger.debug("UnBindAPI", "HttpException = " + error);
		UserException e = new UserException();
		e.setText(api.context.getResources().getString(
				ResIds.StringIds.network_error));
		callback.onResult(null, e);
	}

}
