/*
 * Error side of the banner-click request sent by NewsResourceApi.clickBanner: each failure writes
 * one fixed debug line under the NewsResourceAPI tag, and no caller is notified.
 */
package cc.qualevex.news.api;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class BannerClickErrorListener implements ApiClient.ErrorCallback {

    final NewsResourceApi api;

    BannerClickErrorListener(NewsResourceApi api) {
        this.api = api;
    }

    /**
     * Failure is logged without the error object.
     */
    @Override
    public void handleError(VolleyError error) {
        Logger.debug("NewsResourceAPI", "response url ok ss == ");
    }

}
