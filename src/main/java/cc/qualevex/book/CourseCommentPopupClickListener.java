/*
 * Toggles the emoticon popup on the comment screen. A click opens it at the bottom of the parent
 * layout, sized to the recorded keyboard height, or closes it if it is already showing.
 */
package cc.qualevex.book;

import android.view.Gravity;
import android.view.View;

class CourseCommentPopupClickListener implements View.OnClickListener {
  final CourseCommentActivity activity;

  CourseCommentPopupClickListener(CourseCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (!activity.emoticonsPopup.isShowing()) {
      activity.emoticonsPopup
          .setHeight(activity.keyboardHeight);
      // The footer is hidden when emoticonsShown is true and shown otherwise.
      if (activity.emoticonsShown) {
        activity.footerForEmoticons.setVisibility(View.GONE);
      } else {
        activity.footerForEmoticons.setVisibility(View.VISIBLE);
      }
      activity.emoticonsPopup.showAtLocation(activity.parentLayout,
          Gravity.BOTTOM, 0, 0);
    } else {
      activity.emoticonsPopup.dismiss();
    }
  }
}
