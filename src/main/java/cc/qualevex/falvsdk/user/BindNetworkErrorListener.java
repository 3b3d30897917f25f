package cc.qualevex.falvsdk.user;

import com.android.myvolley.w;

import cc.qualevex.falvsdk.ResIds;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.Logger;

/**
 * Turns any request error into a UserException carrying the localized network_error string, passed
 * with a null entity.
 */
class BindNetworkErrorListener implements ApiClient.ErrorCallback {
    final BindApi bindApi;
    final UserResultCallback callback;

    BindNetworkErrorListener(BindApi bindApi, final UserResultCallback callback) {
        this.bindApi=bindApi;
        this.callback=callback;
    }

    @Override
    public void handleError(w exception) {
        Logger.debug("BindAPI", "HttpException = " + exception);
        UserException userException=new UserException();
        userException.setText(bindApi.context.getResources().getString(ResIds.StringIds.network_error));
        callback.onResult(null,userException);
    }
}
