/*
 * Result callback for the notification list request. On code 0, or when code is absent, Gson maps
 * the whole response onto MessagesEntity. Its boundary is stored as lastBoundary and its list is
 * appended to the shared messages before the adapter is redrawn. The empty hint and the refresh
 * indicator are updated in every case.
 */
package cc.qualevex.news;

import cc.qualevex.news.entity.MessagesEntity;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

class NotifyListResponseListener implements ApiClient.ResultCallback {
	final UserNotificationActivity activity;

	NotifyListResponseListener(UserNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		Logger.debug(UserNotificationActivity.TAG, "requestNotifyList response=" + response.toString());
		int code = response.optInt("code", 0);
		Gson gson = new Gson();
		if (code == 0) {
			activity.messagesEntity = gson.fromJson(response.toString(), MessagesEntity.class);
			activity.lastBoundary = CommonUtils.toLongOrZero(activity.messagesEntity.getBoundary());
			// addAll appends rather than replaces, so each successful response grows the list.
			activity.messages.addAll(activity.messagesEntity.getList());
			Logger.debug(UserNotificationActivity.TAG, "notifyDataSetChanged ss" + activity.messages);
			activity.adapter.notifyDataSetChanged();
		}
		activity.showEmptyHint(activity.messages);
		activity.notifyListView.onRefreshComplete();
		return false;
	}
}
