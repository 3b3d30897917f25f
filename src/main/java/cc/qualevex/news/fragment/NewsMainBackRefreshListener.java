/*
 * Pull-to-refresh callbacks for NewsMainFragment_back. Each direction stamps the header with the
 * current abbreviated date and time and then calls loadNews: pulling down with true, which starts
 * at index 0, and pulling up with false, which continues from the adapter's row count.
 */
package cc.qualevex.news.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsMainBackRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final NewsMainFragment_back mFragment;

    NewsMainBackRefreshListener(NewsMainFragment_back fragment) {
        mFragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(mFragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // Set before loading, so the label shows the time of the request, not of the reply.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        mFragment.loadNews(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(mFragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        mFragment.loadNews(false);
    }
}
