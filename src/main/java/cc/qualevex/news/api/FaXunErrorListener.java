package cc.qualevex.news.api;

import cc.qualevex.falvsdk.api.ApiClient;

import com.android.volley.VolleyError;

class FaXunErrorListener implements ApiClient.ErrorCallback {

    final NewsResourceApi api;

    FaXunErrorListener(NewsResourceApi api) {
        this.api = api;
    }

    /**
     * Errors are dropped silently, so the FaXunListCallback never hears about a failure.
     */
    @Override
    public void handleError(VolleyError error) {
    }

}
