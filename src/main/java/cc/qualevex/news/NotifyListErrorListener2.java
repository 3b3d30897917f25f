/*
 * Error callback for the notification list request: it logs the Volley error, shows or hides the
 * empty hint for the messages already loaded and stops the refresh indicator.
 */
package cc.qualevex.news;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class NotifyListErrorListener2 implements ApiClient.ErrorCallback {
	final UserNotificationActivity activity;

	NotifyListErrorListener2(UserNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleError(VolleyError e) {
		Logger.debug(UserNotificationActivity.TAG, "HttpException = " + e);
		activity.showEmptyHint(activity.messages);
		activity.notifyListView.onRefreshComplete();
	}
}
