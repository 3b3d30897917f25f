/*
 * Pull-to-refresh handler for the comment list. Both directions first set the current date and
 * time, in abbreviated form, as the last-updated label. Pulling down resets the last id to 0 and
 * calls loadComments with true. Pulling up calls loadComments with false and leaves the last id as
 * it is.
 */
package cc.qualevex.news;

import android.text.format.DateUtils;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 列表拖动更新.
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
	final CommentActivity2 activity;

	CommentRefreshListener(CommentActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				label);
		activity.lastId = 0; // 会重新获取新数据,所以赋值为0
		activity.loadComments(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				label);
		activity.loadComments(false);
	}
}
