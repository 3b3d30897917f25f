/*
 * Turns any Volley failure of requestUserInfo into a UserException that carries only the
 * network_error resource string. It reports that to the FalvCallback with a null entity and does
 * not read the server's response data.
 */
package cc.qualevex.falvsdk.user;

import com.android.volley.VolleyError;

import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class UserInfoErrorListener implements ApiClient.ErrorCallback {

    final UserInfoApi2 userInfoApi;
    final FalvCallback callback;

    UserInfoErrorListener(UserInfoApi2 userInfoApi, FalvCallback callback) {
        this.userInfoApi = userInfoApi;
        this.callback = callback;
    }

    @Override
    public void handleError(VolleyError httpError) {
        Logger.debug(UserInfoApi2.TAG, "HttpException = " + httpError);
        UserException userException = new UserException();
        userException.setText(userInfoApi.context.getResources().getString(R.string.network_error));
        callback.onResult(null, userException);

    }
}
