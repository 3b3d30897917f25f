/*
 * Click handler that finishes the course introduction activity, closing that screen.
 */
package cc.qualevex.book;

import android.view.View;

class CourseIntroduceCloseListener implements View.OnClickListener {
  final CourseIntroduceActivity activity;

  CourseIntroduceCloseListener(CourseIntroduceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
