/*
 * Two-way pull handler for the notification list. A pull down only ends the refresh at once and
 * loads nothing. A pull up sets the last-updated label to the current date and time, then calls
 * requestMessages without ending the refresh here.
 */
package cc.qualevex.news;

import android.text.format.DateUtils;
import android.widget.ListView;

import cc.qualevex.library.utils.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SystemNotificationRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final SystemNotificationActivity activity;

    SystemNotificationRefreshListener(SystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Logger.debug(SystemNotificationActivity.TAG, "refreshView = 111 ");

        // The refresh is ended at once; without this call the pull-down indicator would keep
        // spinning, since nothing else is started.
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Logger.debug(SystemNotificationActivity.TAG, "refreshView = 222 ");

        // The label shows the abbreviated date and time, formatted for the device's locale and
        // time zone.
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Do work to refresh the list here.
        activity.requestMessages();
    }
}
