/*
 * Loads more search results on pull-up by stamping the header with the current date and time and
 * calling searchRemote; the pull-down callback does nothing.
 */
package cc.qualevex.common;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GroupSearchRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final GroupSearchActivity activity;

    GroupSearchRefreshListener(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity.context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // The spinner started by this pull is stopped by onRefreshComplete in the group search
        // response and error listeners.
        activity.searchRemote();

    }
}
