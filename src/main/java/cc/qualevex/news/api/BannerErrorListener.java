/*
 * Volley error callback for the banner request sent by NewsResourceApi.fetchBanners; it only logs
 * the error, so the banner callback is not called when the request fails.
 */
package cc.qualevex.news.api;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class BannerErrorListener implements ApiClient.ErrorCallback {

    final NewsResourceApi api;

    BannerErrorListener(NewsResourceApi api) {
        this.api = api;
    }

    @Override
    public void handleError(VolleyError error) {
        Logger.debug("NewsResourceAPI", "HttpException = " + error);
    }

}
