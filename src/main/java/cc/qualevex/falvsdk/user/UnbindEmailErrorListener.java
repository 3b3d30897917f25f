package cc.qualevex.falvsdk.user;

import cc.qualevex.falvsdk.ResIds;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.Logger;

import com.android.myvolley.w;

class UnbindEmailErrorListener implements ApiClient.ErrorCallback {
	final UserResultCallback callback;
	final UnbindAccountApi api;

	UnbindEmailErrorListener(UnbindAccountApi account,
			UserResultCallback callback) {
		this.api = account;
		this.callback = callback;
	}

	/**
	 * Transport failures for unbindEmail. The stored user stays as it is and the callback gets the
	 * localized network_error text.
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
