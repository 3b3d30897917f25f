package cc.qualevex.falvsdk.user;

import cc.qualevex.falvsdk.ResIds;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.Logger;

import com.android.myvolley.w;

class UnbindSmsCodeErrorListener implements ApiClient.ErrorCallback {
	final UserExceptionCallback callback;
	final UnbindAccountApi api;

	UnbindSmsCodeErrorListener(UnbindAccountApi api,
			UserExceptionCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	/**
	 * Transport failures for requestMobileUnbindCode. The one-argument callback gets only the
	 * localized network_error text.
	 */
	@Override
	public void handleError(w error) {
		Logger.debug("UnBindAPI", "HttpException = " + error);
		UserException e = new UserException();
		e.setText(api.context.getResources().getString(
				ResIds.StringIds.network_error));
		callback.onResult(e);
	}

}
