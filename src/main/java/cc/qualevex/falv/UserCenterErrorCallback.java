/*
 * Error callback for user-center requests that ends the loading state and passes the screen's
 * current enabled flag through unchanged.
 */
package cc.qualevex.falv;

import cc.qualevex.falvsdk.api.ApiClient;

import com.android.volley.VolleyError;

class UserCenterErrorCallback implements ApiClient.ErrorCallback {
    final UserCenter userCenter;

    UserCenterErrorCallback(UserCenter userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public void handleError(VolleyError e) {
        userCenter.setLoadingState(false, userCenter.enabled);
    }
}
