/*
 * Touch guard on the comment screen. Outside comment mode it asks a logged-out user (loginState 0)
 * to log in. In comment mode with initialPage 0 it shows the unattention_no_post toast. The touch
 * itself is never consumed.
 */
package cc.qualevex.book;

import android.view.MotionEvent;
import android.view.View;

import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

class CourseCommentTouchListener implements View.OnTouchListener {
  final CourseCommentActivity activity;

  CourseCommentTouchListener(CourseCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    Logger.debug(CourseCommentActivity.TAG, "isTouchLayout isTouchLayout setOnTouchListener"
        + activity.initialPage);
    if (!activity.isCommentMode) {
      if (activity.loginState == 0) {
        CommonUtils.ensureLoggedIn(activity.activityContext);
      }
    }
    if (activity.isCommentMode) {
      if (activity.initialPage == 0) {
        CommonUtils.showCenterToastRes(activity.activityContext, R.string.unattention_no_post);
      }
    }

    return false;
  }
}
