/*
 * Pull-to-refresh handler for the comment ListView. Both pull directions first set the header's
 * last-updated label to the current time, formatted by DateUtils with a fixed flag value. They
 * then ask the activity to load comments. Only the pull-down path resets paging before loading.
 */
package cc.qualevex.book;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CourseCommentActivity activity;

    CommentRefreshListener(CourseCommentActivity courseCommentActivity) {
        this.activity = courseCommentActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(this.activity.activityContext, System.currentTimeMillis(), 524305);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // resetPaging must run before loadComments so the load sees the reset state. The pull-up
        // path below skips the reset and loads from the current paging state.
        this.activity.resetPaging();
        this.activity.loadComments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(this.activity.activityContext, System.currentTimeMillis(), 524305);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        this.activity.loadComments();
    }
}
