/*
 * Pull-to-refresh listener for the online editor's book grid that loads nothing. Both pull
 * directions end the refresh indicator at once, so the spinner is not left running.
 */
package cc.qualevex.book;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CourseEditorOnlineRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
  final CourseEditorOnlineActivity activity;

  CourseEditorOnlineRefreshListener(CourseEditorOnlineActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
    activity.bookGrid.onRefreshComplete();
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
    activity.bookGrid.onRefreshComplete();
  }
}
