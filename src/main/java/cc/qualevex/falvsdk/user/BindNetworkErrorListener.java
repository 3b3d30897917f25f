/*
 * Handles a failed request for a user-returning call: logs the Volley error, then reports a null
 * user and a UserException whose text is the app's network_error string, looked up through the
 * BindApi's context.
 */
package cc.qualevex.falvsdk.user;

import com.android.volley.VolleyError;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class BindNetworkErrorListener implements ApiClient.ErrorCallback {
    final BindApi bindApi;
    final UserResultCallback callback;

    BindNetworkErrorListener(BindApi bindApi, final UserResultCallback callback) {
        this.bindApi=bindApi;
        this.callback=callback;
    }

    @Override
    public void handleError(VolleyError exception) {
        Logger.debug("BindAPI", "HttpException = " + exception);
        UserException userException=new UserException();
        // The text is read from resources when the error arrives, so it follows the device's
        // current locale.
        userException.setText(bindApi.context.getResources().getString(R.string.network_error));
        callback.onResult(null,userException);
    }
}
