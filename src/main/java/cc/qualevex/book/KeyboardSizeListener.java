/*
 * Resize listener that reports each layout size change to the activity's commentHandler as a
 * message with what 1. arg1 is 2 when the new height is below the old one and 1 otherwise, e.g. h
 * 900 after oldh 1500 gives 2.
 */
package cc.qualevex.book;

import android.os.Message;

import cc.qualevex.library.utils.ResizeLayout;

class KeyboardSizeListener implements ResizeLayout.OnResizeListener {
    final CourseCommentActivity activity;

    KeyboardSizeListener(CourseCommentActivity courseCommentActivity) {
        this.activity = courseCommentActivity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        int keyBoardState = h < oldh ? 2 : 1;
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = keyBoardState;
        this.activity.commentHandler.sendMessage(msg);
    }
}
