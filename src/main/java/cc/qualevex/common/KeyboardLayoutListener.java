/*
 * Forwards each resize to the activity's uiHandler as a message with what set to 1 and arg1 set to
 * 2 when top is less than bottom, otherwise 1. For example, top 0 and bottom 600 give 2.
 */
package cc.qualevex.common;

import android.os.Message;

import cc.qualevex.library.utils.ResizeLayout;

class KeyboardLayoutListener implements ResizeLayout.OnResizeListener {
    final NewsDetailActivityComment comment;

    KeyboardLayoutListener(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public void onResize(int left, int top, int right, int bottom) {
        int which = 0;
        if (top < bottom) {
            which = 2;
        } else {
            which = 1;
        }
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = which;
        comment.uiHandler.sendMessage(msg);
    }
}
