/*
 * Pull-to-refresh listener for the friends-share list. It stamps the current time as the
 * last-updated label and then asks the fragment to request shares.
 */
package cc.qualevex.book.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CourseFriendsShareRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {
    final CourseFriendsShareFragment fragment;

    CourseFriendsShareRefreshListener(CourseFriendsShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The date and time are abbreviated and taken when the pull starts, not when the response
        // arrives.
        String label = DateUtils.formatDateTime(fragment.getActivity()
                , System.currentTimeMillis()
                , DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        fragment.requestShares();
    }
}
