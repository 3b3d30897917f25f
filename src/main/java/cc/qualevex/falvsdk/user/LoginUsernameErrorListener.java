/*
 * Maps every Volley failure of the username login to a UserException whose only content is the
 * localized network_error string. The callback gets a null user, and the server's error body is
 * dropped.
 */
package cc.qualevex.falvsdk.user;

import com.android.volley.VolleyError;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class LoginUsernameErrorListener implements ApiClient.ErrorCallback {


    final LoginApi loginApi;
    final UserResultCallback callback;

    LoginUsernameErrorListener(LoginApi loginApi, UserResultCallback callback) {
        this.loginApi = loginApi;
        this.callback = callback;
    }


    @Override
    public void handleError(VolleyError httpError) {
        Logger.debug("LoginAPI", "HttpException = " + httpError);
        UserException userException = new UserException();
        userException.setText(loginApi.context.getResources().getString(R.string.network_error));
        callback.onResult(null, userException);
    }
}
