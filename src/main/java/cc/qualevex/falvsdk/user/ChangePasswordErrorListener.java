/*
 * Converts a transport failure of the change-password request into a UserException carrying the
 * localized network-error text, and reports it to the caller with a null user.
 */
package cc.qualevex.falvsdk.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class ChangePasswordErrorListener implements ApiClient.ErrorCallback {
	final UserResultCallback callback;
	final UserAccountApi manager;

	ChangePasswordErrorListener(UserAccountApi manager,
			UserResultCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void handleError(VolleyError error) {
		Logger.debug("RegisterAPI", "HttpException = " + error);
		// The Volley error is only logged; the caller always receives the same generic message.
		UserException e = new UserException();
		e.setText(manager.context.getResources().getString(
				R.string.network_error));
		callback.onResult(null, e);
	}

}
