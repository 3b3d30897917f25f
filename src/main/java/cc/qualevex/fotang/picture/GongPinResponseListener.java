/*
 * Handles a reply to a GongPin load. A code of 0, or no code field, is parsed with Gson into a
 * GongPinEntity. Any other code becomes a FoTangException parsed from the same JSON. The callback
 * gets one of the two, with the other set to null.
 */
package cc.qualevex.fotang.picture;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.fotang.entity.FoTangException;
import cc.qualevex.fotang.entity.GongPinEntity;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class GongPinResponseListener implements ApiClient.ResultCallback{
    final PictureApi api;
    final GongPinCallback callback;

    GongPinResponseListener(PictureApi api,GongPinCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        // The raw response is logged before any parsing, so it still appears in the log if Gson
        // throws.
        Logger.debug("FoTangPictureAPI", "myVolleyRequest.sendRequest response = " + response);
        int code = response.optInt("code", 0);
        Gson gson = new Gson();
        if (code == 0) {
            GongPinEntity entity = gson.fromJson(response.toString(), GongPinEntity.class);
            callback.onGongPinResult(entity, null);
            Logger.debug("FoTangPictureAPI", "gongPinEntity = " + entity);
        } else {
            FoTangException exception = gson.fromJson(response.toString(), FoTangException.class);
            callback.onGongPinResult(null, exception);
        }
        // Returns false whichever branch ran.
        return false;
    }
}
