/*
 * Checks posting preconditions when the input area is touched. Outside groups, a loginState of 0
 * triggers the login check, and inside a group an allowReply of 0 shows a toast that posting is
 * not allowed.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;
import android.view.MotionEvent;
import android.view.View;

import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

class CommentTouchListener2 implements View.OnTouchListener {
    final NewsDetailActivityComment comment;

    CommentTouchListener2(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        Logger.debug(NewsDetailActivityComment.TAG, "isTouchLayout isTouchLayout " +
                "setOnTouchListener" + comment.allowReply);
        if(!comment.isGroup) {
            if (comment.loginState == 0) {
                CommonUtils.ensureLoggedIn(comment.context);
            }
        }
        if (comment.isGroup && comment.allowReply == 0) {
            CommonUtils.showToastOnce(comment.context, R.string.unattention_no_post);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }

}
