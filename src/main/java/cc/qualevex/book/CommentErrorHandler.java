/*
 * ApiClient error callback for sending a comment in CourseCommentActivity. It clears sendingFlag
 * so another send can start, shows the operation-failed toast, logs the error and calls
 * resetInput.
 */
package cc.qualevex.book;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class CommentErrorHandler implements ApiClient.ErrorCallback {

    final CourseCommentActivity activity;

    CommentErrorHandler(CourseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(VolleyError error) {
        activity.sendingFlag = false;
        AppUtils.showToastResId(activity, R.string.operation_failed);

        Logger.debug(CourseCommentActivity.TAG, "HttpException = " + error);
        activity.resetInput();
    }
}
