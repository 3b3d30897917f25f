/*
 * Success side of VerifyApi.requestEmailVerify: logs the body, then calls back with null when code
 * is 0 or absent, or with a UserException parsed from the body for any other code. For example,
 * {"code":0} gives onResult(null), while a body with code 1 gives a parsed exception.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class EmailVerifyResponseListener implements ApiClient.ResultCallback {
    final VerifyApi api;
    final UserExceptionCallback callback;

    EmailVerifyResponseListener(VerifyApi api, final UserExceptionCallback callback) {
        this.api=api;
        this.callback=callback;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug("VerifyAPI", "response = " + response);
        int result=response.optInt("code",0);
        Gson gson=new Gson();
        if(result==0){
            callback.onResult(null);
        }else{
            UserException exception=gson.fromJson(response.toString(),UserException.class);
            callback.onResult(exception);
        }
        Logger.debug("VerifyAPI", "myVolleyRequest.sendRequest response = " +response);
        return false;
    }
}
