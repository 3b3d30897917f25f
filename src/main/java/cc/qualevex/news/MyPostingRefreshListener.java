/*
 * Drives MyPostingActivity's pull-to-refresh: both directions set the last-updated label to the
 * current abbreviated date and time, then pull-down restarts from the first page while pull-up
 * loads the next one from the current cursor.
 */
package cc.qualevex.news;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyPostingRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyPostingActivity activity;

    MyPostingRefreshListener(MyPostingActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // lastId 0 makes MyPostingListListener treat the reply as a first page and rebuild the
        // cache; pull-up keeps the cursor.
        activity.lastId = 0;
        activity.loadList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        activity.loadList(false);
    }

}
