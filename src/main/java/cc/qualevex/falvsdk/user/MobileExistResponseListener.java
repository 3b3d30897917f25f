/*
 * Reads the reply to VerifyApi.checkMobileExist and forwards its boolean "existed" field to the
 * callback. The callback fires only when code is 0 or missing and "existed" parses as a boolean; a
 * non-zero code or a JSONException ends the call without any callback, and a network failure goes
 * to MobileExistErrorListener instead.
 */
package cc.qualevex.falvsdk.user;

import org.json.JSONException;
import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class MobileExistResponseListener implements ApiClient.ResultCallback {
    final VerifyApi api;
    final MobileExistCallback callback;

    MobileExistResponseListener(VerifyApi api, MobileExistCallback callback) {
        this.api=api;
        this.callback=callback;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug("VerifyAPI", response.toString());
        int result=response.optInt("code",0);
        Logger.debug("VerifyAPI", "isVerifyTheRegistration response" +response);
        if (result==0){
            try {
                // getBoolean also accepts the strings "true" and "false"; any other value, or a
                // missing key, throws.
                boolean isExist = response.getBoolean("existed");
                if (isExist) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

}
