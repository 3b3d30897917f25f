/*
 * Timer job that hides the soft keyboard for the course-add screen, using the context held by that
 * activity.
 */
package cc.qualevex.book;

import cc.qualevex.library.utils.CommonUtils;

import java.util.TimerTask;

class CourseAddTimerTask extends TimerTask {
  final CourseAddActivity activity;

  CourseAddTimerTask(CourseAddActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    CommonUtils.hideKeyboard(activity.context);
  }
}
