/*
 * Result callback for deleting one notification message. On success it removes that entity from
 * the shared list and redraws the adapter; on failure it updates the empty hint. Either way it
 * shows a toast and ends the refresh.
 */
package cc.qualevex.news;


import cc.qualevex.news.entity.MessageEntity;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

class DeleteNotifyResponseListener implements ApiClient.ResultCallback {
	final MessageEntity entity;
	final UserNotificationActivity activity;

	DeleteNotifyResponseListener(UserNotificationActivity activity, MessageEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		Logger.debug(UserNotificationActivity.TAG, "requestNotifyList response=" + response.toString());
		// A missing code reads as 0 and is treated as success.
		int code = response.optInt("code", 0);
		if (code == 0) {
			activity.messages.remove(entity);
			activity.adapter.notifyDataSetChanged();
			CommonUtils.showToastOnce(activity.context, R.string.user_notification_delete_success);
		} else {
			activity.showEmptyHint(activity.messages);
			CommonUtils.showToastOnce(activity.context, R.string.user_notification_delete_failed);
		}
		activity.notifyListView.onRefreshComplete();
		return false;
	}
}
