package cc.qualevex.news;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh handler for the news list. Each pull requests the next page instead of reloading
 * the current one.
 */
class NewsMainRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final NewsMainActivity activity;

    NewsMainRefreshListener(NewsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Do work to refresh the list here.
        activity.currentPage += 1;
        activity.requestNews(activity.currentPage);
        // requestNews sends nothing and no answer follows, so the pull ends here.
        refreshView.onRefreshComplete();
    }
}
