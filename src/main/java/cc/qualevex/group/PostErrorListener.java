/*
 * Network-failure handler for a post request. It hides the progress dialog when there is one and
 * shows the posting-error dialog, so the user stays on the screen.
 */
package cc.qualevex.group;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;

class PostErrorListener implements ApiClient.ErrorCallback {
    final PostingActivity activity;

    PostErrorListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(VolleyError error) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.showPostErrorDialog(R.string.posting_error);
    }
}
