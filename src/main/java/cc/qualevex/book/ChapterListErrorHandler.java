/*
 * ApiClient error callback for CourseChapterActivity requests. A failed request is only written to
 * the debug log with its VolleyError, and activity state stays unchanged.
 */
package cc.qualevex.book;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class ChapterListErrorHandler implements ApiClient.ErrorCallback {


    final CourseChapterActivity activity;

    ChapterListErrorHandler(CourseChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(VolleyError error) {
        Logger.debug(CourseChapterActivity.TAG, "HttpException = " + error);

    }
}
