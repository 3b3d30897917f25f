/*
 * Error callback for UserBgActivity that ignores every error: nothing is logged and the screen
 * stays as it is.
 */
package cc.qualevex.falv;

import cc.qualevex.falvsdk.api.ApiClient;

import com.android.volley.VolleyError;

class UserBgEmptyErrorCallback implements ApiClient.ErrorCallback {
    final UserBgActivity activity;

    UserBgEmptyErrorCallback(UserBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(VolleyError e) {

    }
}
