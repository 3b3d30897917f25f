/*
 * Hides the emoticon footer whenever the comment screen's emoticon popup is dismissed, so the
 * footer is not left visible after the popup closes.
 */
package cc.qualevex.book;

import android.view.View;
import android.widget.PopupWindow;

class CourseCommentPopupDismissListener implements PopupWindow.OnDismissListener {
  final CourseCommentActivity activity;

  CourseCommentPopupDismissListener(CourseCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
    activity.footerForEmoticons.setVisibility(View.GONE);
  }
}
