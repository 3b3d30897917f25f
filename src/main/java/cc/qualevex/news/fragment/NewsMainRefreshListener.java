/*
 * Pull-to-refresh callbacks for NewsMainFragment. Both directions stamp the header with the
 * current abbreviated date and time. Pulling down calls resetBoundary and then fetchNews(0);
 * pulling up calls fetchNews(1) and leaves the boundary as the last reply set it.
 */
package cc.qualevex.news.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import cc.qualevex.library.utils.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsMainRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final NewsMainFragment mFragment;

    NewsMainRefreshListener(NewsMainFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(mFragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Runs before fetchNews(0); NewsListResponseListener clears the held rows only when
        // lastBoundary is 0 at the time of the reply.
        mFragment.resetBoundary();
        Logger.debug(NewsMainFragment.TAG, "fetchInfoListGet fetchInfoListGet boundary dd" + NewsMainFragment.lastBoundary);
        mFragment.fetchNews(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(mFragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        mFragment.fetchNews(1);
    }

}
