/*
 * An ErrorCallback for UserLevelActivity whose handleError does nothing, so a failed request
 * leaves the level screen unchanged.
 */
package cc.qualevex.falv;

import com.android.volley.VolleyError;

/**
 * 法律人等级界面
 */
class UserLevelErrorListener implements cc.qualevex.falvsdk.api.ApiClient.ErrorCallback {
    final UserLevelActivity userLevelActivity;

    UserLevelErrorListener(UserLevelActivity ul) {
        userLevelActivity = ul;
    }

    @Override
    public void handleError(VolleyError error) {

    }
}
