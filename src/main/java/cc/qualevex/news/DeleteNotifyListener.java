/*
 * Result callback for deleting one notification. A code of 0, or no code at all, removes the
 * message captured at construction from the shared list, redraws the adapter and shows a success
 * toast. Any other code leaves the list as it is, passes it to showEmptyHint and shows a failure
 * toast. Both paths then end the pull-to-refresh indicator.
 */
package cc.qualevex.news;


import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.news.entity.MessageEntity;

import org.json.JSONObject;

class DeleteNotifyListener implements ApiClient.ResultCallback {

    final SystemNotificationActivity activity;
    final MessageEntity message;

    DeleteNotifyListener(SystemNotificationActivity activity, MessageEntity message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug(SystemNotificationActivity.TAG, "requestNotifyList response=" + response.toString());
        if (response.optInt("code", 0) == 0) {
            // remove matches by equals; if the message is no longer in the list nothing changes,
            // but the success toast still shows.
            activity.messages.remove(message);

            activity.adapter.notifyDataSetChanged();
            CommonUtils.showToastOnce(activity.context, R.string.user_notification_delete_success);
        } else {
            SystemNotificationActivity.showEmptyHint(activity, activity.messages);
            CommonUtils.showToastOnce(activity.context, R.string.user_notification_delete_failed);
        }

        activity.refreshListView.onRefreshComplete();
        return false;
    }
}
