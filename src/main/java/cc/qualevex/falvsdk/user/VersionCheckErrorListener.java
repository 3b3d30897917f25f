/*
 * Error side of VersionCheckApi.checkVersion: prints the Volley error's stack trace and does
 * nothing else, so a failed check produces no callback at all.
 */
package cc.qualevex.falvsdk.user;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;

class VersionCheckErrorListener implements ApiClient.ErrorCallback {
    final VersionCheckApi api;

    VersionCheckErrorListener(VersionCheckApi api) {
        this.api = api;
    }

    @Override
    public void handleError(VolleyError exception) {
        exception.printStackTrace();
    }
}
