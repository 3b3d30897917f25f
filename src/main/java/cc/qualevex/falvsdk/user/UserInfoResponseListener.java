/*
 * Handles the profile reply for requestUserInfo by its code field. A code of 0, or a missing code,
 * maps the full JSON to FalvEntity and delivers it without storing anything. Any other code maps
 * the same JSON to UserException and delivers a null entity.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class UserInfoResponseListener implements ApiClient.ResultCallback{

    final UserInfoApi2 userInfoApi;
    final FalvCallback callback;

    UserInfoResponseListener(UserInfoApi2 userInfoApi, FalvCallback callback) {
        this.userInfoApi = userInfoApi;
        this.callback = callback;
    }

    @Override
    public boolean handleResult(JSONObject response) {

        Logger.debug(UserInfoApi2.TAG, "response = " + response);

        // A missing or non-numeric code reads as 0, so {} yields an empty FalvEntity rather than
        // an error.
        int code =response.optInt("code", 0);
        Gson gson =new Gson();
        if (code==0)
        {
            FalvEntity  falvEntity = gson.fromJson(response.toString(), FalvEntity.class);

            callback.onResult(falvEntity, null);

        }else
        {
            UserException userException = gson.fromJson(response.toString(), UserException.class);
            callback.onResult(null, userException);
        }
        Logger.debug(UserInfoApi2.TAG,"myVolleyRequest.sendRequest response = "+response);
        return false;
    }
}
