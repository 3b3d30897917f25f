/*
 * Error side of VerifyApi.requestSmsLogin: logs the Volley error and reports a null user with a
 * UserException whose text is the network_error string from the VerifyApi's context.
 */
package cc.qualevex.falvsdk.user;

import com.android.volley.VolleyError;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class SmsLoginErrorListener implements ApiClient.ErrorCallback {
    final VerifyApi api;
    final UserResultCallback callback;

    SmsLoginErrorListener(VerifyApi api, final UserResultCallback callback) {
        this.api=api;
        this.callback=callback;
    }

    @Override
    public void handleError(VolleyError exception) {
        Logger.debug("VerifyAPI", "HttpException = " + exception);
        UserException userException=new UserException();
        userException.setText(api.context.getResources().getString(R.string.network_error));
        // The user slot is null on every path of this request, success included, so only the
        // exception distinguishes the outcomes.
        callback.onResult(null,userException);
    }
}
