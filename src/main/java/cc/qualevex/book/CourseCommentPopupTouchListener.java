/*
 * Closes the emoticon popup and hides its footer when a touch on the watched view is released.
 */
package cc.qualevex.book;

import android.view.MotionEvent;
import android.view.View;

class CourseCommentPopupTouchListener implements View.OnTouchListener {
  final CourseCommentActivity activity;

  CourseCommentPopupTouchListener(CourseCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      activity.footerForEmoticons.setVisibility(View.GONE);
      activity.emoticonsPopup.dismiss();
    }
    // Returning false leaves the touch unconsumed, so the view's own handling still runs.
    return false;
  }
}
