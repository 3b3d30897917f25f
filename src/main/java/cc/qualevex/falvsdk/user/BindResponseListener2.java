/*
 * Handles a user-returning response and reads its context from a UserInfoApi. A zero or missing
 * code means success: the body is parsed into a UserEntity, its updated_at is copied onto the
 * stored user, that user is saved back, and the parsed entity goes to the callback. Any other code
 * is parsed into a UserException instead.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;

class BindResponseListener2 implements ApiClient.ResultCallback {
    final UserInfoApi userInfoApi;
    final UserResultCallback callback;

    BindResponseListener2(UserInfoApi userInfoApi,final UserResultCallback callback) {
        this.userInfoApi=userInfoApi;
        this.callback=callback;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug("BindAPI", "response = " + response);
        // A body without "code" counts as 0, so it is taken as success.
        int result=response.optInt("code",0);
        Gson gson=new Gson();
        if(result==0){
            Logger.debug("BindAPI", "response ============ " + response);
            UserEntity userEntity=gson.fromJson(response.toString(),UserEntity.class);
            UserEntity user=UserPrefs.getUser(userInfoApi.context);
            // Only updated_at is merged, so the other stored fields, such as the session token,
            // keep their saved values.
            user.setUpdated_at(userEntity.getUpdated_at());
            UserPrefs.saveUser(userInfoApi.context,user);
            callback.onResult(userEntity,null);
            Logger.debug("BindAPI", "userEntity = " + userEntity.toString());
        }else{
            UserException exception=gson.fromJson(response.toString(),UserException.class);
            callback.onResult(null,exception);
        }
        Logger.debug("BindAPI", "myVolleyRequest.sendRequest response = " +response);
        return false;
    }
}
