/*
 * Stamps the pull-to-refresh header of the user center list with the current date and time
 * whenever either refresh callback fires. It starts no loading itself.
 */
package cc.qualevex.falv.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserCenterPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final UserCenterFragment fragment;

    UserCenterPullListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        // The flags combine date and time and abbreviate month and weekday names; the activity
        // supplies the locale and the 12/24-hour setting.
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // This builds the same label as a, so either callback leaves the header showing the latest
        // refresh time.
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

}
