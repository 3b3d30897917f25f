/*
 * Success side of NewsResourceApi.fetchNews: it reads the JSON code and, depending on it, parses
 * the body with Gson either into a FaXunListEntity or into a UserException, then passes that one
 * to the FaXunListCallback.
 */
package cc.qualevex.news.api;

import cc.qualevex.common.entity.FaXunListEntity;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.user.UserException;

import com.google.gson.Gson;

import org.json.JSONObject;

class FaXunResponseListener implements ApiClient.ResultCallback {

    final NewsResourceApi api;
    final FaXunListCallback callback;

    FaXunResponseListener(NewsResourceApi api, FaXunListCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug("NewsResourceAPI", "response == " + response);
        // A missing "code" counts as 0, meaning success.
        int code = response.optInt("code", 0);
        Gson gson = new Gson();
        if (code == 0) {
            FaXunListEntity listEntity = gson.fromJson(String.valueOf(response), FaXunListEntity.class);
            callback.onResult(listEntity, null);
        } else {
            // Any nonzero code, for example 1 or -1, takes this branch, and the error fields are
            // read from the same body.
            UserException exception = gson.fromJson(response.toString(), UserException.class);
            callback.onResult(null, exception);
        }
        // Returns false on both paths.
        return false;
    }

}
