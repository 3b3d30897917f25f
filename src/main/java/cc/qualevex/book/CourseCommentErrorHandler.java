/*
 * ApiClient error callback for CourseCommentActivity requests tied to its pull-to-refresh list. It
 * ends the refresh animation so the list does not stay in the refreshing state, then logs the
 * VolleyError.
 */
package cc.qualevex.book;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class CourseCommentErrorHandler implements ApiClient.ErrorCallback {

    final CourseCommentActivity activity;

    CourseCommentErrorHandler(CourseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(VolleyError error) {
        activity.pullToRefreshList.onRefreshComplete();
        Logger.debug(CourseCommentActivity.TAG, "HttpException = " + error);
    }
}
