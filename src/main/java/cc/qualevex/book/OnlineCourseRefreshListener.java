/*
 * Pull-to-refresh handler for OnlineCourseActivity's course list. Each pull sets the last-updated
 * label to the current date and time in abbreviated form, then calls loadCourses(false).
 */
package cc.qualevex.book;

import android.text.format.DateUtils;
import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OnlineCourseRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final OnlineCourseActivity activity;
    OnlineCourseRefreshListener(OnlineCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.d(OnlineCourseActivity.TAG, "OnlineCourseActivity  OnlineCourseActivity");

        String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // false is the same argument the refresh button handler passes.
        activity.loadCourses(false);

    }
}
