/*
 * Handles a reply to a keyword search. Code 0, or a missing code field, is parsed with Gson into
 * an OnlinePictureEntity. Other codes are parsed into a FoTangException. Each result is passed to
 * the callback with the other argument null.
 */
package cc.qualevex.fotang.picture;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.fotang.entity.FoTangException;
import cc.qualevex.fotang.entity.OnlinePictureEntity;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONObject;

class KeywordResponseListener implements ApiClient.ResultCallback{

    final PictureApi api;
    final OnlinePictureCallback callback;

    KeywordResponseListener(PictureApi api,OnlinePictureCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        // Logged before parsing, so the raw reply is recorded even if Gson fails.
        Logger.debug("FoTangPictureAPI", " myVolleyRequest.sendRequest response = " + response);
        int code = response.optInt("code", 0);
        Gson gson = new Gson();
        if (code == 0) {
            OnlinePictureEntity entity = gson.fromJson(response.toString(), OnlinePictureEntity.class);
            callback.onOnlinePictureResult(entity, null);
        } else {
            FoTangException exception = gson.fromJson(response.toString(), FoTangException.class);
            callback.onOnlinePictureResult(null, exception);
        }

        // Returns false on both branches.
        return false;
    }
}
