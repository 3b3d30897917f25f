/*
 * Volley error listener for OnlineCourseActivity's course page request. It ends the
 * pull-to-refresh animation, logs, and calls showLoadingOrError(false, false), the same call the
 * success path makes.
 */
package cc.qualevex.book;

import cc.qualevex.library.utils.Logger;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CoursePageErrorListener implements Response.ErrorListener {


    final OnlineCourseActivity activity;

    CoursePageErrorListener(OnlineCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        activity.listView.onRefreshComplete();
        Logger.debug(OnlineCourseActivity.TAG, "onErrorResponse showLoadingOrError ");
        activity.showLoadingOrError(false, false);
    }
}
