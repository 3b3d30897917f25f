/*
 * Error callback for main-activity requests that only writes the Volley error to the debug log
 * under the activity's tag, showing nothing to the user.
 */
package cc.qualevex.falv;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class ErrorLogCallback implements ApiClient.ErrorCallback {
    final MainActivity activity;

    ErrorLogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(VolleyError e) {
        Logger.debug(MainActivity.TAG, "HttpException = " + e);
    }
}
