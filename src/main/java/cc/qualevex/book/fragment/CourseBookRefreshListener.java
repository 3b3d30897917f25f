/*
 * Pull-to-refresh callback for the course book grid that loads no data: both the pull-down and the
 * pull-up gesture end the refresh on the fragment's grid at once, so its spinner does not stay
 * shown.
 */
package cc.qualevex.book.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CourseBookRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final CourseBookFragment fragment;

    CourseBookRefreshListener(CourseBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        fragment.pullToRefreshGrid.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        fragment.pullToRefreshGrid.onRefreshComplete();
    }
}
