/*
 * Drives comment paging from pull gestures. Both directions stamp the refresh header with an
 * abbreviated current date and time, call loadComments and toggle the emoticon panel. Pulling down
 * first calls resetBoundary. Pulling up leaves untouched the boundary stored by the last response,
 * so loading continues from there.
 */
package cc.qualevex.common;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final NewsDetailActivityComment comment;

    CommentRefreshListener(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(comment.context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        comment.resetBoundary();
        comment.loadComments();
        comment.toggleEmoticonPanel();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(comment.context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        comment.loadComments();
        comment.toggleEmoticonPanel();
    }
}
