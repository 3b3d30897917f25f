/*
 * Error callback for a version-check API request. It only writes the Volley error's text to the
 * debug log under the backup check-version activity's TAG, and nothing is shown to the user.
 */
package cc.qualevex.falv;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class CheckVersionCallback implements ApiClient.ErrorCallback {
    final CheckVersionActivity_backup activity;

    @Override
    public void handleError(VolleyError error) {
        Logger.debug(CheckVersionActivity_backup.TAG, (new StringBuilder()).append("checkNewVersion error ").append(error.toString()).toString());
    }

    CheckVersionCallback(CheckVersionActivity_backup activity) {
        this.activity = activity;
    }
}
