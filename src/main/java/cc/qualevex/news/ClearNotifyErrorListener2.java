/*
 * Error callback for the clear-notifications request: it logs the Volley error, lets the activity
 * show or hide its empty hint for the unchanged message list, and stops the pull-to-refresh
 * indicator.
 */
package cc.qualevex.news;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class ClearNotifyErrorListener2 implements ApiClient.ErrorCallback {
	final UserNotificationActivity activity;

	ClearNotifyErrorListener2(UserNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleError(VolleyError e) {
		Logger.debug(UserNotificationActivity.TAG, "HttpException = " + e);
		activity.showEmptyHint(activity.messages);
		activity.notifyListView.onRefreshComplete();
	}
}
