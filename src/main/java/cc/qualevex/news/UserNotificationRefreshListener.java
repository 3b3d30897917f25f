/*
 * Pull-to-refresh handler for the notification list. Pulling down only logs the event. Pulling up
 * logs it, sets the current date and time in abbreviated form as the last-updated label, and has
 * the activity request the notification list again.
 */
package cc.qualevex.news;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cc.qualevex.library.utils.Logger;

class UserNotificationRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final UserNotificationActivity activity;

	UserNotificationRefreshListener(UserNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		Logger.debug(UserNotificationActivity.TAG, "refreshView = onPullDownToRefresh" + refreshView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		Logger.debug(UserNotificationActivity.TAG, "refreshView = onPullUpToRefresh" + refreshView);
		// These flags give a short label that holds both the date and the time of day.
		String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Do work to refresh the list here.
		activity.requestNotifyList();
	}
}
