/*
 * Error handler for the publish request. It clears the publishing flag, calls
 * setContentState(false, true) and shows the operation_failed toast.
 */
package cc.qualevex.news;

import cc.qualevex.library.utils.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WebViewScrollErrorListener implements Response.ErrorListener {

    final NotificationDetailActivity_3 activity;

    WebViewScrollErrorListener(NotificationDetailActivity_3 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.publishing = false;

        activity.setContentState(false, true);
        AppUtils.showToastResId(activity, R.string.operation_failed);
    }
}
