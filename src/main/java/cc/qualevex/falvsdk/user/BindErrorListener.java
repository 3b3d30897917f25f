/*
 * Turns a failed request into a UserResultCallback result: it logs the Volley error and passes a
 * null user with a new UserException on which no text is set.
 */
package cc.qualevex.falvsdk.user;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class BindErrorListener implements ApiClient.ErrorCallback {
    final UserInfoApi userInfoApi;
    final UserResultCallback callback;

    BindErrorListener(UserInfoApi userInfoApi, final UserResultCallback callback) {
        this.userInfoApi=userInfoApi;
        this.callback=callback;
    }

    @Override
    public void handleError(VolleyError exception) {
        Logger.debug("BindAPI", "HttpException = " + exception);
        UserException userException=new UserException();
        // The user slot is null on this path, so callers tell this failure from success by the
        // exception argument.
        callback.onResult(null,userException);
    }
}
