/*
 * Handles a username login reply by its code field. On 0 or a missing code, the response is mapped
 * to UserEntity, saved through UserPrefs and passed on. Unlike the other login listeners, it
 * writes no login type. Any other code yields a UserException.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;

class LoginUsernameResponseListener implements ApiClient.ResultCallback {

    final LoginApi loginApi;
    final UserResultCallback callback;

    LoginUsernameResponseListener(LoginApi loginApi, UserResultCallback callback) {
        this.loginApi = loginApi;
        this.callback = callback;
    }
    @Override
    public boolean handleResult(JSONObject response) {

        int code =response.optInt("code", 0);
        Gson gson =new Gson();
        if (code==0)
        {
            // The same string is used for the mapping and for storage, so the stored JSON matches
            // the delivered entity field for field.
            String userResponse = response.toString();
            UserEntity userEntity = gson.fromJson(userResponse, UserEntity.class);
            //保存登录用户消息
            UserPrefs.saveUserJson(loginApi.context, userResponse);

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
