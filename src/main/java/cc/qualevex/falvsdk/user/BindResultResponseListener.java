/*
 * Maps a response for an error-only call onto UserExceptionCallback. A code of 0, or no code at
 * all, yields onResult(null), and any other code yields a UserException that Gson parses from the
 * same JSON body.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class BindResultResponseListener implements ApiClient.ResultCallback {
    final BindApi bindApi;
    final UserExceptionCallback callback;

    BindResultResponseListener(BindApi bindApi, final UserExceptionCallback callback) {
        this.bindApi=bindApi;
        this.callback=callback;

    }

    @Override
    public boolean handleResult(JSONObject response) {
        int result=response.optInt("code",0);
        Gson gson=new Gson();
        // Only the numeric code is logged here; the full body is logged after the callback
        // returns.
        Logger.debug("BindAPI", "myVolleyRequest.sendRequest response = " + result);
        if(result==0){
            callback.onResult(null);
        }else{
            UserException exception=gson.fromJson(response.toString(),UserException.class);
            callback.onResult(exception);
        }

        Logger.debug("BindAPI", "myVolleyRequest.sendRequest response = " +response);
        return false;
    }

}
