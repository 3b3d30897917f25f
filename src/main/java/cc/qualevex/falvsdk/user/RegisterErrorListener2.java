/*
 * Maps a RegisterApi transport failure to a UserException holding the localized network-error text
 * and reports it with a null user; the Volley error is written only to the debug log.
 */
package cc.qualevex.falvsdk.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class RegisterErrorListener2 implements ApiClient.ErrorCallback {
	final UserResultCallback callback;
	final RegisterApi manager;

	RegisterErrorListener2(RegisterApi manager, UserResultCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void handleError(VolleyError error) {
		Logger.debug("RegisterAPI", "HttpException = " + error);
		// All failure kinds collapse into this one message.
		UserException e = new UserException();
		e.setText(manager.context.getResources().getString(
				R.string.network_error));
		callback.onResult(null, e);
	}

}
