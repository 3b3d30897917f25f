/*
 * On a failed version-check request, it logs the Volley error under CheckVersionActivity's log tag
 * and calls setLoadingState(false, true) on that activity.
 */
package cc.qualevex.falv;

import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class CheckVersionErrorListener implements cc.qualevex.falvsdk.api.ApiClient.ErrorCallback {
    final CheckVersionActivity checkVersionActivity;
    CheckVersionErrorListener(CheckVersionActivity cv)
    {checkVersionActivity=cv;}

    @Override
    public void handleError(VolleyError error) {
        Logger.debug(CheckVersionActivity.logTag, "checkNewVersion error " + error.toString());
        checkVersionActivity.setLoadingState(false, true);
    }
}
