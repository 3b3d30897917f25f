/*
 * Handles a failed request for a call that reports only an error: logs the Volley error and passes
 * the callback a UserException holding the network_error string from the BindApi's context.
 */
package cc.qualevex.falvsdk.user;

import com.android.volley.VolleyError;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class BindResultErrorListener implements ApiClient.ErrorCallback {
    final BindApi bindApi;
    final UserExceptionCallback callback;

    BindResultErrorListener(BindApi bindApi, final UserExceptionCallback callback) {
        this.bindApi=bindApi;
        this.callback=callback;
    }

    @Override
    public void handleError(VolleyError exception) {
        Logger.debug("BindAPI", "HttpException = " + exception);
        UserException userException=new UserException();
        userException.setText(bindApi.context.getResources().getString(R.string.network_error));
        // A non-null exception is the only failure signal, since UserExceptionCallback carries no
        // result value.
        callback.onResult(userException);
    }
}
