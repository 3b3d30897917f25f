/*
 * Error callback for download requests that only writes the VolleyError to the debug log under
 * DownloadActivity.TAG; no retry or user message follows.
 */
package cc.qualevex.book;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class DownloadErrorListener implements ApiClient.ErrorCallback {
    final DownloadActivity activity;

    DownloadErrorListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(VolleyError error) {
        Logger.debug(DownloadActivity.TAG, "HttpException = " + error);
    }
}
