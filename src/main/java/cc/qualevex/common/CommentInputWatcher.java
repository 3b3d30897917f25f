/*
 * Switches the input area back from reply mode to comment mode whenever the watched text is
 * erased.
 */
package cc.qualevex.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CommentInputWatcher implements TextWatcher {
    final NewsDetailActivityComment comment;

    CommentInputWatcher(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a fully empty text triggers the switch; the before-change and on-change hooks do
        // nothing.
        if (s.toString().length() == 0) {
            comment.replyEditText.setVisibility(View.GONE);
            comment.replyEditText.clearFocus();
            comment.commentEditText.setVisibility(View.VISIBLE);
            comment.commentEditText.setFocusable(true);
            comment.commentEditText.setFocusableInTouchMode(true);
            comment.commentEditText.requestFocus();
            // Zero means no reply target, and the post response callback reads it to pick the
            // comment toast rather than the reply toast.
            comment.replyToId = 0;
        }
    }
}
