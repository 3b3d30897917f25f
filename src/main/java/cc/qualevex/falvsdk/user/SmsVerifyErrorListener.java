package cc.qualevex.falvsdk.user;

import com.android.myvolley.w;

import cc.qualevex.falvsdk.ResIds;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.Logger;

/**
 * Any request error reaches the caller as a UserException with network_error text and a null
 * entity.
 */
class SmsVerifyErrorListener implements ApiClient.ErrorCallback {
    final VerifyApi api;
    final UserResultCallback callback;

    SmsVerifyErrorListener(VerifyApi api, final UserResultCallback callback) {
        this.api=api;
        this.callback=callback;
    }

    @Override
    public void handleError(w exception) {
        Logger.debug("VerifyAPI", "HttpException = " + exception);
        UserException userException=new UserException();
        userException.setText(api.context.getResources().getString(ResIds.StringIds.network_error));
        callback.onResult(null,userException);
    }
}
