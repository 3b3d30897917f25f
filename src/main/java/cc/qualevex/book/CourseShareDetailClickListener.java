/*
 * Click handler on the share detail screen that builds and starts a new AddRitualTask from the
 * activity on each click.
 */
package cc.qualevex.book;

import android.view.View;

class CourseShareDetailClickListener implements View.OnClickListener {
  final CourseShareDetailActivity activity;

  CourseShareDetailClickListener(CourseShareDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.new AddRitualTask().execute();
  }
}
