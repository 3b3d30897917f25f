/*
 * Reloads GroupListActivity's thread list from the pull-to-refresh widget. Both directions stamp
 * the current date and time as the last-updated label and call loadThreads with the static current
 * filter. Pulling down first sets needReload and resets the static boundary to 0, so the next
 * reply replaces the list; pulling up keeps the boundary, so the next page is appended.
 */
package cc.qualevex.group;

import android.text.format.DateUtils;
import android.widget.ListView;

import cc.qualevex.library.utils.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GroupListPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final GroupListActivity activity;

	GroupListPullRefreshListener(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(activity.context,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		activity.needReload = true;

		// A boundary of 0 also makes GroupThreadsResponseHandler clear the list for the recommend,
		// image and digest filters.
		GroupListActivity.lastBoundary = 0;
		activity.loadThreads(GroupListActivity.currentFilter);
		Logger.debug(activity.logTag, "initPullToRefreshListView onPullDownToRefresh");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(activity.context,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		activity.loadThreads(GroupListActivity.currentFilter);
		Logger.debug(activity.logTag, "initPullToRefreshListView onPullUpToRefresh");
	}
}
