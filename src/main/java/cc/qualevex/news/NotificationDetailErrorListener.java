/*
 * Volley error handler for the detail load. It shows the error's localized message as a toast and
 * calls showContentState(false, true), the same flags the comment-refresh error path uses.
 */
package cc.qualevex.news;

import cc.qualevex.library.utils.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NotificationDetailErrorListener implements Response.ErrorListener {

    final NotificationDetailActivity activity;

    NotificationDetailErrorListener(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showToast(activity, error.getLocalizedMessage());
        activity.showContentState(false, true);
    }
}
