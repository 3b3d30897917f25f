/*
 * Runnable that hides the activity's loading layout and error layout together when it runs,
 * setting both to GONE.
 */
package cc.qualevex.book;

import android.view.View;

class HideLoadingViewsTask implements Runnable {
    final CourseCommentActivity activity;

    HideLoadingViewsTask(CourseCommentActivity courseCommentActivity) {
        this.activity = courseCommentActivity;
    }

    @Override
    public void run() {
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.errorLayout.setVisibility(View.GONE);
    }
}
