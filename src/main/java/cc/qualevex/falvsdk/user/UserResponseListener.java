/*
 * Handles the getUserInfo reply. When code is 0 or missing, the response becomes a UserEntity that
 * goes straight to the callback without touching UserPrefs. Any other code is mapped to
 * UserException and reported with a null user.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class UserResponseListener implements ApiClient.ResultCallback {
    final UserApi userApi;
    final UserResultCallback callback;

    UserResponseListener(UserApi userApi, UserResultCallback callback) {
        this.userApi = userApi;
        this.callback = callback;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug("GetUserInfoAPI", "response = " + response);
        // optInt defaults to 0, so {"code":401} takes the error branch but a reply without code is
        // treated as success.
        int code = response.optInt("code", 0);
        Gson gson = new Gson();
        if (code == 0) {
            UserEntity userEntity = gson.fromJson(response.toString(), UserEntity.class);
            callback.onResult(userEntity, null);

        } else {
            UserException userException = gson.fromJson(response.toString(), UserException.class);
            callback.onResult(null, userException);

        }
        Logger.debug("GetUserInfoAPI", "myVolleyRequest.sendRequest response = " + response);
        return false;
    }
}
