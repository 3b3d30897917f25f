/*
 * Volley error listener for OnlineCourseActivity. Its onErrorResponse is empty, so a failed
 * request is dropped without logging or any UI change.
 */
package cc.qualevex.book;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CourseEmptyErrorListener implements Response.ErrorListener {

    final OnlineCourseActivity activity;

    CourseEmptyErrorListener(OnlineCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
