/*
 * Result callback for the clear-notifications request. A response whose code is 0, or that has no
 * code, empties the shared message list, redraws the adapter and shows a success toast. Any other
 * code keeps the list, passes it to showEmptyHint and shows a failure toast. Both paths then end
 * the pull-to-refresh indicator.
 */
package cc.qualevex.news;


import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import org.json.JSONObject;

class ClearNotifyListListener implements ApiClient.ResultCallback {

    final SystemNotificationActivity activity;

    ClearNotifyListListener(SystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug(SystemNotificationActivity.TAG, "requestNotifyList response=" + response.toString());
        // optInt falls back to 0, so a response with no code field counts as success.
        if (response.optInt("code", 0) == 0) {
            activity.messages.clear();

            activity.adapter.notifyDataSetChanged();
            CommonUtils.showToastOnce(activity.context, R.string.user_notification_clear_success);
        } else {
            SystemNotificationActivity.showEmptyHint(activity, activity.messages);
            CommonUtils.showToastOnce(activity.context, R.string.user_notification_clear_failed);
        }

        activity.refreshListView.onRefreshComplete();
        return false;
    }
}
