/*
 * Error callback for an ApiClient request. On a Volley error it turns both loading-state flags off
 * and shows the operation_failed toast. It then logs the error under the activity's tag and resets
 * the comment input, so the screen returns to an editable state after the failure.
 */
package cc.qualevex.book;

import com.android.volley.VolleyError;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;

class CommentErrorListener implements ApiClient.ErrorCallback {
    final CourseCommentActivity activity;

    CommentErrorListener(CourseCommentActivity courseCommentActivity) {
        this.activity = courseCommentActivity;
    }

    @Override
    public void handleError(VolleyError error) {
        this.activity.updateLoadingState(false, false);
        AppUtils.showToastResId(this.activity, R.string.operation_failed);
        Logger.debug(CourseCommentActivity.TAG, "HttpException = " + error);
        this.activity.resetInput();
    }
}
