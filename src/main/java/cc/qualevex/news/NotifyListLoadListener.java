/*
 * Result callback for the notification list request. On code 0, or no code, it maps the whole
 * response with Gson, stores the boundary as a long and appends the page's entries to the shared
 * message list, then redraws. For every response it then updates the empty hint and ends the
 * pull-to-refresh indicator.
 */
package cc.qualevex.news;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.news.entity.MessagesEntity;

import org.json.JSONObject;

class NotifyListLoadListener implements ApiClient.ResultCallback {

    final SystemNotificationActivity activity;

    NotifyListLoadListener(SystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug(SystemNotificationActivity.TAG, "requestNotifyList response xx=" + response.toString());
        if (response.optInt("code", 0) == 0) {
            activity.messagesResponse = activity.gson.fromJson(response.toString(), MessagesEntity.class);
            activity.boundary = CommonUtils.toLongOrZero(activity.messagesResponse.getBoundary());
            // addAll appends rather than replaces, so each page loaded adds to the entries already
            // shown.
            activity.messages.addAll(activity.messagesResponse.getList());

            Logger.debug(SystemNotificationActivity.TAG, "notifyDataSetChanged ss" + activity.messages);

            activity.adapter.notifyDataSetChanged();
        }

        // Runs for every code, so a failed load still refreshes the hint for whatever the list
        // holds.
        SystemNotificationActivity.showEmptyHint(activity, activity.messages);
        activity.refreshListView.onRefreshComplete();

        return false;
    }
}
