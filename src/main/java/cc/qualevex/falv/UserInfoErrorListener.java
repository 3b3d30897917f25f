/*
 * On a failed user-info request, it clears UserCenter's loading state, passing the screen's
 * enabled field as the second setLoadingState argument.
 */
package cc.qualevex.falv;

import com.android.volley.VolleyError;

/**
 * UserCenter实现
 */
class UserInfoErrorListener implements cc.qualevex.falvsdk.api.ApiClient.ErrorCallback {
    final UserCenter userCenter;

    UserInfoErrorListener(UserCenter uc) {
        userCenter = uc;
    }

    @Override
    public void handleError(VolleyError error) {
        userCenter.setLoadingState(false, userCenter.enabled);
    }
}
