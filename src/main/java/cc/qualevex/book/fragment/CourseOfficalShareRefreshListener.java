/*
 * Pull-to-refresh listener for the official-share list. It sets the last-updated label to the
 * current time and then starts fetchOfficialRituals on the fragment.
 */
package cc.qualevex.book.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CourseOfficalShareRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CourseOfficalShareFragment fragment;

    CourseOfficalShareRefreshListener(CourseOfficalShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label uses abbreviated date and time, taken at the moment of the pull.
        String label = DateUtils.formatDateTime(fragment.getActivity()
                , System.currentTimeMillis()
                , DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        fragment.fetchOfficialRituals();
    }
}
