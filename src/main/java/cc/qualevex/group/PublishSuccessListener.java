/*
 * Result callback for ThreadPublisher. On code 0, or with no code at all since optInt defaults to
 * 0, Gson parses the whole reply into a UserEntity that is passed as the result. Any other code is
 * parsed into a UserException and passed as the error with a null result. The reply is logged at
 * debug level before and after, and the method returns false in both cases.
 */
package cc.qualevex.group;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class PublishSuccessListener implements ApiClient.ResultCallback {
    final UserResultCallback callback;
    final ThreadPublisher poster;

    PublishSuccessListener(
            ThreadPublisher poster,
            UserResultCallback callback) {
        this.poster = poster;
        this.callback = callback;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug(ThreadPublisher.TAG, "response = " + response);
        int code = response.optInt("code", 0);
        Gson mGson = new Gson();
        if (code == 0) {
            UserEntity user = mGson.fromJson(response.toString(),
                    UserEntity.class);
            callback.onResult(user, null);
        } else {
            UserException exception = mGson.fromJson(response.toString(),
                    UserException.class);
            callback.onResult(null, exception);
        }
        Logger.debug(ThreadPublisher.TAG,
                "myVolleyRequest.sendRequest response = " + response);
        return false;
    }
}
