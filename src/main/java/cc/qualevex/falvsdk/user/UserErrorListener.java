package cc.qualevex.falvsdk.user;

import com.android.myvolley.w;

import cc.qualevex.falvsdk.ResIds;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.Logger;

class UserErrorListener implements ApiClient.ErrorCallback {

    final UserApi userApi;
    final UserResultCallback callback;

    UserErrorListener(UserApi userApi, UserResultCallback callback) {
        this.userApi = userApi;
        this.callback = callback;
    }

    @Override
    public void handleError(w httpError) {
        Logger.debug("GetUserInfoAPI", "HttpException = " + httpError);
        UserException userException = new UserException();
        userException.setText(userApi.context.getResources().getString(ResIds.StringIds.network_error));
        callback.onResult(null, userException);

    }
}
