/*
 * Handles a reply to an email login, where the JSON code field chooses the branch. On success the
 * whole response is mapped to UserEntity, saved through UserPrefs with login type 1, and then
 * passed to the callback. Otherwise the same JSON is mapped to UserException and reported with a
 * null user.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;

class LoginEmailResponseListener implements ApiClient.ResultCallback {

    final LoginApi loginApi;
    final UserResultCallback callback;

    LoginEmailResponseListener(LoginApi loginApi, UserResultCallback callback) {
        this.loginApi = loginApi;
        this.callback = callback;
    }

    @Override
    public boolean handleResult(JSONObject response) {

        Logger.debug("LoginAPI", "response = " + response);

        // optInt falls back to 0 when code is missing or not numeric, so {} takes the success
        // branch and {"code":1001} takes the error branch.
        int code =response.optInt("code", 0);
        Gson gson =new Gson();
        if (code==0)
        {
            UserEntity userEntity = gson.fromJson(response.toString(), UserEntity.class);
            UserPrefs.saveUserJson(loginApi.context, response.toString());
            UserPrefs.saveLoginType(loginApi.context,1);
            callback.onResult(userEntity, null);

        }else
        {
            UserException userException = gson.fromJson(response.toString(), UserException.class);
            callback.onResult(null, userException);
        }
        Logger.debug("LoginAPI","myVolleyRequest.sendRequest response = "+response);
        return false;
    }
}
