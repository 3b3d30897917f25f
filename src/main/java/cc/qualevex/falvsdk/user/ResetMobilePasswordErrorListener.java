/*
 * Converts a transport failure of the reset-password-by-SMS request into a UserException carrying
 * the localized network-error text, reported with a null user.
 */
package cc.qualevex.falvsdk.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class ResetMobilePasswordErrorListener implements ApiClient.ErrorCallback {
	final UserResultCallback callback;
	final UserAccountApi api;

	ResetMobilePasswordErrorListener(UserAccountApi api,
			UserResultCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void handleError(VolleyError error) {
		Logger.debug("RegisterAPI", "HttpException = " + error);
		// The underlying Volley error reaches only the debug log, not the caller.
		UserException e = new UserException();
		e.setText(api.context.getResources().getString(
				R.string.network_error));
		callback.onResult(null, e);
	}

}
