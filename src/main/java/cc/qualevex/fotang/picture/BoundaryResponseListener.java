/*
 * Handles a reply to the plain image listing. A code of 0, or a reply with no code field at all,
 * is parsed by Gson into an OnlinePictureEntity. Any other code is parsed into a FoTangException.
 * Either result goes to the callback with the other argument null.
 */
package cc.qualevex.fotang.picture;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.fotang.entity.FoTangException;
import cc.qualevex.fotang.entity.OnlinePictureEntity;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class BoundaryResponseListener implements ApiClient.ResultCallback {

    final PictureApi api;
    final OnlinePictureCallback callback;

    BoundaryResponseListener(PictureApi api,OnlinePictureCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        // optInt returns 0 when "code" is missing or not numeric, so such replies take the success
        // branch.
        int code = response.optInt("code", 0);
        Gson gson = new Gson();
        if (code == 0) {
            OnlinePictureEntity entity = gson.fromJson(response.toString(), OnlinePictureEntity.class);
            // The callback runs before the log lines, so an exception thrown inside it skips both
            // logs.
            callback.onOnlinePictureResult(entity, null);
            Logger.debug("FoTangPictureAPI", "OnlinePictureEntity = " + entity);
        } else {
            FoTangException exception = gson.fromJson(response.toString(), FoTangException.class);
            callback.onOnlinePictureResult(null, exception);
        }
        Logger.debug("FoTangPictureAPI", "myVolleyRequest.sendRequest response = " + response);

        // Returns false on both branches.
        return false;
    }
}
