/*
 * Reports the outcome of posting a comment or reply. A zero code shows a success toast, and any
 * other code is parsed into a user exception and shown as a centred toast.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;

import cc.qualevex.falvsdk.api.LawApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import org.json.JSONObject;

class CommentPostResponseListener implements LawApiClient.ResultCallback {
    final NewsDetailActivityComment comment;

    CommentPostResponseListener(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug(NewsDetailActivityComment.TAG, "comment response" + response);
        int code = response.optInt("code", 0);
        if (code == 0) {
            Logger.debug(NewsDetailActivityComment.TAG, "response" + response);
            // A non-zero replyToId, set while replying, selects the reply toast, and zero selects
            // the comment toast.
            if (comment.replyToId != 0)
                CommonUtils.showToastOnce(comment.context, R.string.reply_success);
            else
                CommonUtils.showToastOnce(comment.context, R.string.comment_success);
        } else {
            UserException exception = comment.gson.fromJson(response.toString(),
                    UserException.class);
            CommonUtils.showCenterToast(comment.context, exception.toString());
        }

        // This runs after both outcomes, so the form is reset whether or not the server accepted
        // the post.
        comment.resetPostForm();
        return false;
    }
}
