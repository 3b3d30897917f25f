/*
 * Timer job that hides the soft keyboard, using the context held by the new-course activity.
 */
package cc.qualevex.book;

import cc.qualevex.library.utils.CommonUtils;

import java.util.TimerTask;

class CourseNewTimerTask extends TimerTask {
  final CourseNewActivity activity;

  CourseNewTimerTask(CourseNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    CommonUtils.hideKeyboard(activity.context);
  }
}
