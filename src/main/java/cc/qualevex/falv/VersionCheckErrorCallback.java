/*
 * Error callback for the version check that only logs the error text under MainActivity's tag, so
 * a failed check shows no update prompt.
 */
package cc.qualevex.falv;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class VersionCheckErrorCallback implements ApiClient.ErrorCallback {
    final MainActivity activity;

    VersionCheckErrorCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(VolleyError e) {
        Logger.debug(MainActivity.TAG, "checkNewVersion error " + e.toString());
    }
}
