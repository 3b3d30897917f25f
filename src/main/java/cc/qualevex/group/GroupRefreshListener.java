/*
 * Drives refreshes of the group list. Each pull, down or up, stamps the header with the current
 * date and time and calls requestGroupList. GroupFirstResponseListener and GroupErrorListener both
 * call onRefreshComplete to end the refresh.
 */
package cc.qualevex.group;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cc.qualevex.library.utils.Logger;

class GroupRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	private final GroupFragment fragment;

	GroupRefreshListener(GroupFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// The label shows the date and time with abbreviated month and weekday names.
		String label = DateUtils
				.formatDateTime(fragment.context,
				                System.currentTimeMillis(),
				                DateUtils.FORMAT_SHOW_TIME
						                | DateUtils.FORMAT_SHOW_DATE
						                | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		fragment.requestGroupList();
		Logger.debug(fragment.TAG, "initPullToRefreshListView onPullDownToRefresh");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		String label = DateUtils
				.formatDateTime(fragment.context,
				                System.currentTimeMillis(),
				                DateUtils.FORMAT_SHOW_TIME
						                | DateUtils.FORMAT_SHOW_DATE
						                | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Pulling up repeats the full list request, the same as pulling down, rather than asking
		// for another page.
		fragment.requestGroupList();
		Logger.debug(fragment.TAG, "initPullToRefreshListView onPullUpToRefresh");
	}
}
