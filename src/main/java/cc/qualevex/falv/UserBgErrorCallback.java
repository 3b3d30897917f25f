/*
 * Error callback for UserBgActivity that logs the Volley error under the activity's tag and then
 * closes the screen, so a failed request never leaves it open.
 */
package cc.qualevex.falv;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class UserBgErrorCallback implements ApiClient.ErrorCallback {
    final UserBgActivity activity;

    UserBgErrorCallback(UserBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(VolleyError e) {
        Logger.debug(activity.TAG, "HttpException = " + e);
        activity.finish();
    }
}
