package cc.qualevex.falvsdk.user;

import com.android.myvolley.w;

import cc.qualevex.falvsdk.ResIds;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.Logger;

class UserInfoErrorListener implements ApiClient.ErrorCallback {

    final UserInfoApi2 userInfoApi;
    final FalvCallback callback;

    UserInfoErrorListener(UserInfoApi2 userInfoApi, FalvCallback callback) {
        this.userInfoApi = userInfoApi;
        this.callback = callback;
    }

    @Override
    public void handleError(w httpError) {
        Logger.debug(UserInfoApi2.TAG, "HttpException = " + httpError);
        UserException userException = new UserException();
        userException.setText(userInfoApi.context.getResources().getString(ResIds.StringIds.network_error));
        callback.onResult(null, userException);

    }
}
