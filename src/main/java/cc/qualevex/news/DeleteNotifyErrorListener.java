/*
 * Error callback for the delete-notification request. It logs the Volley error and passes the
 * current message list to showEmptyHint. It then ends the pull-to-refresh indicator so the list
 * stops showing progress after the failure.
 */
package cc.qualevex.news;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class DeleteNotifyErrorListener implements ApiClient.ErrorCallback {

    final SystemNotificationActivity activity;

    DeleteNotifyErrorListener(SystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(VolleyError error) {
        Logger.debug(SystemNotificationActivity.TAG, "HttpException = " + error);
        SystemNotificationActivity.showEmptyHint(activity, activity.messages);
        activity.refreshListView.onRefreshComplete();
    }
}
