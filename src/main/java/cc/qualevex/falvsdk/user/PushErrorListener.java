/*
 * Turns any Volley failure into a UserException with only its text set, so its code stays 0. The
 * failure itself is logged but not passed on.
 */
package cc.qualevex.falvsdk.user;

import com.android.volley.VolleyError;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

/**
 * Any request error reaches the caller as a UserException holding the localized network_error
 * string.
 */
class PushErrorListener implements ApiClient.ErrorCallback {
    final PushApi pushApi;
    final UserExceptionCallback callback;

    PushErrorListener(PushApi pushApi, final UserExceptionCallback callback) {
        this.pushApi=pushApi;
        this.callback=callback;
    }

    @Override
    public void handleError(VolleyError exception) {
        Logger.debug("PushAPI", "HttpException = " + exception);
        UserException userException=new UserException();
        // The string is read through the PushApi's context, so that context must still be usable
        // when the error arrives.
        userException.setText(pushApi.context.getResources().getString(R.string.network_error));
        callback.onResult(userException);
    }
}
