/*
 * Handles pull gestures on the detail's expandable list. Pulling down does nothing, and pulling up
 * calls populateList only when isPeriodType is true.
 */
package cc.qualevex.calendar;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class YijiDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
	final CalendarSelectYijiDetail detail;

	YijiDetailRefreshListener(CalendarSelectYijiDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		if (detail.isPeriodType()) {
			detail.populateList();
		}
		// Runs on every pull-up, so the refresh indicator resets even when nothing was loaded.
		detail.pullToRefreshList.onRefreshComplete();
	}
}
