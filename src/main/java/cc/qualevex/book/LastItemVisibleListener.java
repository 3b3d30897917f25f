/*
 * Last-item listener for OnlineCourseActivity's pull-to-refresh list. Its callback is empty, so
 * reaching the end of the list loads nothing more.
 */
package cc.qualevex.book;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final OnlineCourseActivity activity;

    LastItemVisibleListener(OnlineCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
    }
}
