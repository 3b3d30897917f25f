/*
 * Pages the schedule list by whole weeks when the user pulls it. Pulling down moves baseEndMillis
 * one week earlier and loads that week. Pulling up moves selectedEndMillis one week later, loads
 * that week and scrolls a little. The two cursors move independently, so repeated pulls keep
 * extending the list in each direction.
 */
package cc.qualevex.calendar;

import android.util.Log;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cc.qualevex.calendar.widget.alert.AlarmScheduler;
class ScheduleListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    final ScheduleListActivity activity;

    private int pendingUp = 0;
    private int pendingDown = 0;

    ScheduleListRefreshListener(ScheduleListActivity activity) {
        this.activity = activity;
        pendingUp = 0;
        pendingDown = 0;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // The prepend flag is raised before loadWeek runs.
        activity.prependPending = true;
        // step back one week (in milliseconds)
        activity.baseEndMillis = activity.baseEndMillis - AlarmScheduler.WEEK_MILLIS;
        Log.i("ScheduleListActivity", "onPullDownToRefresh downStart="+activity.baseEndMillis);
        activity.loadWeek(activity.baseEndMillis);
        activity.pullRefreshList.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // The append flag is raised before loadWeek runs.
        activity.appendPending = true;
        // step forward one week (in milliseconds)
        activity.selectedEndMillis = activity.selectedEndMillis + AlarmScheduler.WEEK_MILLIS;
        Log.i("ScheduleListActivity", "onPullUpToRefresh upStart="+activity.selectedEndMillis);
        activity.loadWeek(activity.selectedEndMillis);
        // onRefreshComplete ends the pull indicator right after the load.
        activity.pullRefreshList.onRefreshComplete();
        int offset = (int) activity.getResources().getDimension(R.dimen.explistview_offset);
        // Scrolls by the explistview_offset dimension, truncated from float pixels to int, over a
        // duration of 1 ms.
        activity.scheduleList.smoothScrollBy(offset, 1);
    }
}
