/*
 * Error callback for personal-center requests that only logs the Volley error under
 * PersonalCenterActivity's tag and changes nothing on screen.
 */
package cc.qualevex.falv;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class PersonalErrorCallback implements ApiClient.ErrorCallback {
    final PersonalCenterActivity activity;

    PersonalErrorCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(VolleyError e) {
        Logger.debug(PersonalCenterActivity.TAG, "HttpException = " + e);
    }
}
