/*
 * Pull-to-refresh callbacks for InfoListFragment. Both directions stamp the header with the
 * current abbreviated date and time. Pulling down resets lastId to 0 and calls fetchList(true);
 * pulling up calls fetchList(false) and leaves lastId as the latest response set it.
 */
package cc.qualevex.news.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class InfoListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final InfoListFragment mFragment;

    InfoListRefreshListener(InfoListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(mFragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Done before fetchList(true), so a refresh never starts with the lastId an earlier page
        // left.
        mFragment.lastId = 0;
        mFragment.fetchList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(mFragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        mFragment.fetchList(false);
    }

}
