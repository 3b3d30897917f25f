/*
 * Retry button handler for OnlineCourseActivity. It shows the loading state via
 * showLoadingOrError(true, false), then reloads with loadCourses(false).
 */
package cc.qualevex.book;

import android.view.View;

class RefreshButtonClickListener implements View.OnClickListener {


    final OnlineCourseActivity activity;

    RefreshButtonClickListener(OnlineCourseActivity onlineCourseActivity) {
        this.activity = onlineCourseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingOrError(true, false);
        activity.loadCourses(false);
    }
}
