package cc.qualevex.falvsdk.user;

import com.android.myvolley.w;

import cc.qualevex.falvsdk.ResIds;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.Logger;

class RegisterPasswordErrorListener implements ApiClient.ErrorCallback {

    final LoginApi loginApi;
    final UserResultCallback callback;

    RegisterPasswordErrorListener(LoginApi loginApi, UserResultCallback callback) {
        this.loginApi = loginApi;
        this.callback = callback;
    }

    @Override
    public void handleError(w httpError) {
        Logger.debug("LoginAPI", "HttpException = " + httpError);
        UserException userException = new UserException();
        userException.setText(loginApi.context.getResources().getString(ResIds.StringIds.network_error));
        callback.onResult(null, userException);
    }
    }
