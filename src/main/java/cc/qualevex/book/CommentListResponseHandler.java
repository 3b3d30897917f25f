/*
 * Handles the ApiClient reply to posting a reply in CourseCommentActivity. It clears sendingFlag
 * first. On code 0, which is also the default when code is missing, it toasts success and passes
 * chatContent to replyCourse. Any other code is parsed into a UserException and toasted. In every
 * case it ends by updating the loading state and resetting the input.
 */
package cc.qualevex.book;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import org.json.JSONObject;

class CommentListResponseHandler implements ApiClient.ResultCallback {

    final CourseCommentActivity activity;

    CommentListResponseHandler(CourseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug(CourseCommentActivity.TAG, "requestCommentList" + response);
        activity.sendingFlag = false;
        int code = response.optInt("code", 0);
        if (code == 0) {
            CommonUtils.showToastOnce(activity.activityContext, R.string.reply_success);
            Logger.debug(CourseCommentActivity.TAG, "getCommentList getCommentList replyCourse");
            activity.replyCourse(activity.chatContent);
        } else {
            UserException ue = activity.gson.fromJson(response.toString(), UserException.class);
            CommonUtils.showCenterToast(activity.activityContext, ue.toString());
        }
        activity.updateLoadingState(false, false);
        activity.resetInput();
        return false;
    }
}
