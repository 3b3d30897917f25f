/*
 * Reply side of VerifyApi.requestSmsLogin. Code 0, or no code, yields onResult(null, null),
 * because no user is parsed from this reply. Any other code yields a UserException that Gson
 * parses from the body.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class SmsLoginResponseListener implements ApiClient.ResultCallback {
    final VerifyApi api;
    final UserResultCallback callback;

    SmsLoginResponseListener(VerifyApi api, final UserResultCallback callback) {
        this.api=api;
        this.callback=callback;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        int result=response.optInt("code",0);
        Gson gson=new Gson();
        if(result==0){
            callback.onResult(null,null);
        }else{
            UserException exception=gson.fromJson(response.toString(),UserException.class);
            callback.onResult(null,exception);
        }
        // The body is logged after the callback has returned, whichever branch ran.
        Logger.debug("VerifyAPI", "myVolleyRequest.sendRequest response = " +response);
        return false;
    }

}
