/*
 * Handles the JSON result of a comment request. A code of 0 shows a one-time success toast and
 * calls commentCourse with the activity's chatContent. Any other code is parsed with the
 * activity's Gson into a UserException, whose text is shown as a centered toast. Both paths then
 * turn loading off and reset the input, and false is returned.
 */
package cc.qualevex.book;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import org.json.JSONObject;

class CommentSubmitListener implements ApiClient.ResultCallback {
    final CourseCommentActivity activity;

    CommentSubmitListener(CourseCommentActivity courseCommentActivity) {
        this.activity = courseCommentActivity;
    }

    @Override
    public boolean handleResult(JSONObject result) {
        Logger.debug(CourseCommentActivity.TAG, "requestCommentList" + result);
        // optInt falls back to 0 when "code" is missing or cannot be read as a number, so a result
        // with no code is handled as a success.
        if (result.optInt("code", 0) == 0) {
            CommonUtils.showToastOnce(this.activity.activityContext, R.string.comment_success);
            Logger.debug(CourseCommentActivity.TAG, "getCommentList getCommentList commentCourse");
            this.activity.commentCourse(this.activity.chatContent);
        } else {
            UserException exception = this.activity.gson.fromJson(result.toString(), UserException.class);
            CommonUtils.showCenterToast(this.activity.activityContext, exception.toString());
        }
        this.activity.updateLoadingState(false, false);
        this.activity.resetInput();
        return false;
    }
}
