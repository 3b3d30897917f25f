/*
 * Volley error listener for OnlineCourseActivity requests. Its onErrorResponse is empty, so a
 * failed request causes no reaction or state change.
 */
package cc.qualevex.book;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChapterInfoEmptyErrorListener implements Response.ErrorListener {

    final OnlineCourseActivity activity;

    ChapterInfoEmptyErrorListener(OnlineCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
