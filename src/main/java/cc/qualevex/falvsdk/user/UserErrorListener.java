/*
 * Error listener for getUserInfo. Any Volley failure becomes a UserException with only the
 * localized network_error text, which is handed to the callback with a null user while the error's
 * response body is ignored.
 */
package cc.qualevex.falvsdk.user;

import com.android.volley.VolleyError;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class UserErrorListener implements ApiClient.ErrorCallback {

    final UserApi userApi;
    final UserResultCallback callback;

    UserErrorListener(UserApi userApi, UserResultCallback callback) {
        this.userApi = userApi;
        this.callback = callback;
    }

    @Override
    public void handleError(VolleyError httpError) {
        Logger.debug("GetUserInfoAPI", "HttpException = " + httpError);
        UserException userException = new UserException();
        userException.setText(userApi.context.getResources().getString(R.string.network_error));
        callback.onResult(null, userException);

    }
}
