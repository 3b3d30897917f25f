/*
 * Error callback for the delete-notification request: it logs the Volley error, updates the empty
 * hint from the unchanged message list and stops the pull-to-refresh indicator.
 */
package cc.qualevex.news;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class DeleteNotifyErrorListener2 implements ApiClient.ErrorCallback {
	final UserNotificationActivity activity;

	DeleteNotifyErrorListener2(UserNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleError(VolleyError e) {
		Logger.debug(UserNotificationActivity.TAG, "HttpException = " + e);
		activity.showEmptyHint(activity.messages);
		activity.notifyListView.onRefreshComplete();
	}
}
