/*
 * Error handler for the comment refresh. It calls showContentState(false, true) and clears
 * replied, the flag that the matching success handler sets to true.
 */
package cc.qualevex.news;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NotificationDetailRefreshErrorListener implements Response.ErrorListener {

    final NotificationDetailActivity activity;

    NotificationDetailRefreshErrorListener(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showContentState(false, true);
        activity.replied = false;
    }
}
