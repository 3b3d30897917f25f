/*
 * Reply side of a BindApi request that returns a user. For code 0, or no code, the body is parsed
 * into a UserEntity, its updated_at is set on the object UserPrefs.getUser returns, and the parsed
 * entity goes to the callback. Any other code sends a Gson-parsed UserException to the callback
 * with a null user.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;

class UserUpdateResponseListener implements ApiClient.ResultCallback {
    final BindApi bindApi;
    final UserResultCallback callback;

    UserUpdateResponseListener(BindApi bindApi, final UserResultCallback callback) {
        this.bindApi=bindApi;
        this.callback=callback;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        int result=response.optInt("code",0);
        Gson gson=new Gson();
        if(result==0){
            UserEntity userEntity=gson.fromJson(response.toString(),UserEntity.class);
            // Unlike BindResponseListener2, this step does not call UserPrefs.saveUser.
            UserPrefs.getUser(bindApi.context).setUpdated_at(userEntity.getUpdated_at());
            callback.onResult(userEntity,null);
        }else{
            UserException exception=gson.fromJson(response.toString(),UserException.class);
            callback.onResult(null,exception);
        }

        Logger.debug("BindAPI", "myVolleyRequest.sendRequest response = " +response);
        return false;
    }

}
