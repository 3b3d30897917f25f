/*
 * Result callback for the clear-notifications request: on success it empties the shared message
 * list, redraws the adapter and shows a success toast; otherwise it shows a failure toast. In both
 * cases the empty hint is updated and the refresh indicator is stopped.
 */
package cc.qualevex.news;


import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

class ClearNotifyResponseListener implements ApiClient.ResultCallback {
	final UserNotificationActivity activity;

	ClearNotifyResponseListener(UserNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		Logger.debug(UserNotificationActivity.TAG, "requestNotifyList response=" + response.toString());
		// A response without a code reads as 0, so it is handled as a success.
		int code = response.optInt("code", 0);
		if (code == 0) {
			activity.messages.clear();
			activity.adapter.notifyDataSetChanged();
			CommonUtils.showToastOnce(activity.context, R.string.user_notification_clear_success);
			activity.showEmptyHint(activity.messages);
		} else {
			activity.showEmptyHint(activity.messages);
			CommonUtils.showToastOnce(activity.context, R.string.user_notification_clear_failed);
		}
		// Placed after both branches so the refresh indicator stops whether or not the clear
		// worked.
		activity.notifyListView.onRefreshComplete();
		return false;
	}
}
