/*
 * Maps a transport failure of the unbind-mobile request to a UserException with the localized
 * network-error text, reported with a null user.
 */
package cc.qualevex.falvsdk.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class UnbindMobileErrorListener implements ApiClient.ErrorCallback {
	final UserResultCallback callback;
	final UnbindAccountApi api;

	UnbindMobileErrorListener(UnbindAccountApi api,
			UserResultCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void handleError(VolleyError error) {
		Logger.debug("UnBindAPI", "HttpException = " + error);
		// All transport failures share this message; the Volley error is only logged.
		UserException e = new UserException();
		e.setText(api.context.getResources().getString(
				R.string.network_error));
		callback.onResult(null, e);
	}

}
