package cc.qualevex.falvsdk.user;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;

/**
 * Ignores request errors, so the MobileExistCallback is never called on this path.
 */
class MobileExistErrorListener implements ApiClient.ErrorCallback {
    final VerifyApi api;

    MobileExistErrorListener(VerifyApi api) {
        this.api=api;

    }

    @Override
    public void handleError(VolleyError exception) {
    }
}
