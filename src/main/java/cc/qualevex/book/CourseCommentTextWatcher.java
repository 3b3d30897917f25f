/*
 * Watches an input on the comment screen and, once its text is empty, switches from the reply
 * field back to the plain comment field.
 */
package cc.qualevex.book;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CourseCommentTextWatcher implements TextWatcher {
  final CourseCommentActivity activity;

  CourseCommentTextWatcher(CourseCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Emptying the text also resets replyPid to 0, which drops the reply target. Focus is
    // requested only after the field has been made focusable, because requestFocus needs those
    // flags set first.
    if (s.toString().length() == 0) {
      activity.chatContentReply.setVisibility(View.GONE);
      activity.chatContentReply.clearFocus();
      activity.chatContent.setVisibility(View.VISIBLE);
      activity.chatContent.setFocusable(true);
      activity.chatContent.setFocusableInTouchMode(true);
      activity.chatContent.requestFocus();
      activity.replyPid = 0;
    }

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
