/*
 * Turns a transport failure of the email password-reset request into a UserException with the
 * localized network-error text and hands it to the single-argument exception callback.
 */
package cc.qualevex.falvsdk.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class ResetEmailErrorListener implements ApiClient.ErrorCallback {
	final UserExceptionCallback callback;
	final UserAccountApi api;

	ResetEmailErrorListener(UserAccountApi api,
			UserExceptionCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void handleError(VolleyError error) {
		Logger.debug("RegisterAPI", "HttpException = " + error);
		// The Volley error is only logged; the caller always sees the generic message.
		UserException e = new UserException();
		e.setText(api.context.getResources().getString(
				R.string.network_error));
		callback.onResult(e);
	}

}
