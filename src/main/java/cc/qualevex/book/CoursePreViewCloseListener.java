/*
 * Click handler that finishes the course preview activity, closing that screen.
 */
package cc.qualevex.book;

import android.view.View;

class CoursePreViewCloseListener implements View.OnClickListener {
  final CoursePreViewActivity activity;

  CoursePreViewCloseListener(CoursePreViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
