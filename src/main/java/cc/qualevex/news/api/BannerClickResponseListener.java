/*
 * Success side of the banner-click request from NewsResourceApi.clickBanner: it logs the whole
 * JSON response, then its code field, and passes nothing on to any caller.
 */
package cc.qualevex.news.api;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import org.json.JSONObject;

class BannerClickResponseListener implements ApiClient.ResultCallback {

    final NewsResourceApi api;

    BannerClickResponseListener(NewsResourceApi api) {
        this.api = api;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug("NewsResourceAPI", "response url ok== " + response);
        // The code is only logged and never acted upon.
        int code = response.optInt("code", 0);
        Logger.debug("NewsResourceAPI", "BannerClickTimes response url ok ss == " + code);
        // Returns false for every response, whatever the code.
        return false;
    }

}
