/*
 * Error callback that ignores network failures: a failed request leaves the posting screen
 * unchanged and shows nothing.
 */
package cc.qualevex.group;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;

class EmptyErrorListener implements ApiClient.ErrorCallback {
    final PostingActivity activity;

    EmptyErrorListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(VolleyError httpError) {
    }
}
