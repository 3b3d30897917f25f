/*
 * Error side of VerifyApi.requestEmailVerify: logs the Volley error and reports to the callback a
 * UserException whose text is the network_error string from the VerifyApi's context.
 */
package cc.qualevex.falvsdk.user;

import com.android.volley.VolleyError;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class EmailVerifyErrorListener implements ApiClient.ErrorCallback {
    final VerifyApi api;
    final UserExceptionCallback callback;

    EmailVerifyErrorListener(VerifyApi api, final UserExceptionCallback callback) {
        this.api=api;
        this.callback=callback;
    }

    @Override
    public void handleError(VolleyError exception) {
        Logger.debug("VerifyAPI", "HttpException = " + exception);
        UserException userException=new UserException();
        userException.setText(api.context.getResources().getString(R.string.network_error));
        // The same callback also gets server rejections from EmailVerifyResponseListener, so a
        // non-null argument covers both kinds of failure.
        callback.onResult(userException);
    }
}
