/*
 * Turns a transport failure of the unbind SMS-code request into a UserException with the localized
 * network-error text and passes it to the exception-only callback.
 */
package cc.qualevex.falvsdk.user;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class UnbindSmsCodeErrorListener implements ApiClient.ErrorCallback {
	final UserExceptionCallback callback;
	final UnbindAccountApi api;

	UnbindSmsCodeErrorListener(UnbindAccountApi api,
			UserExceptionCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void handleError(VolleyError error) {
		Logger.debug("UnBindAPI", "HttpException = " + error);
		// The Volley error is only logged; callers get the same generic text every time.
		UserException e = new UserException();
		e.setText(api.context.getResources().getString(
				R.string.network_error));
		callback.onResult(e);
	}

}
