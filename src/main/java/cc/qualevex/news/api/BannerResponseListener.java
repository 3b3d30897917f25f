/*
 * Handles the banner response. It parses the JSON body with Gson. On success with at least one
 * banner, it replaces the cached banner JSON in AdviceCache before passing the parsed object to
 * the caller. A nonzero code is parsed into a UserException and passed to the callback instead.
 */
package cc.qualevex.news.api;

import android.util.Log;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.news.cache.AdviceCache;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.news.entity.NewsOnlineAdvicePic;

import com.google.gson.Gson;

import org.json.JSONObject;

class BannerResponseListener implements ApiClient.ResultCallback {

    final NewsResourceApi api;
    final OnlineAdvicePicCallback callback;

    BannerResponseListener(NewsResourceApi api, OnlineAdvicePicCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug("NewsResourceAPI", "response==" + response);
        // A missing code field defaults to 0 and is treated as success.
        int code = response.optInt("code", 0);
        Gson gson = new Gson();
        if (code == 0) {
            //正常数据
            NewsOnlineAdvicePic pic = gson.fromJson(String.valueOf(response), NewsOnlineAdvicePic.class);
            // With a count of zero or less, nothing is cached and the callback is not called at
            // all, so the previously cached banners stay in place.
            if (pic.getCount() > 0) {
                // clearAdvice wipes every key in the advice_cache file, and then the whole raw
                // response is stored as one string.
                AdviceCache.clearAdvice(api.context);
                AdviceCache.saveAdvice(api.context, String.valueOf(response));
                Log.d("NewsResourceAPI", "OnlineGuangGaoPicture ="+pic.toString());
                callback.onResult(pic, null);
            }
        } else {
            UserException exception = gson.fromJson(response.toString(), UserException.class);
            callback.onResult(null, exception);
        }
        return false;
    }

}
