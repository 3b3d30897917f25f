/*
 * Runnable that makes the comment screen's bottom bar visible; because it changes a view, it must
 * run on the UI thread.
 */
package cc.qualevex.book;

import android.view.View;

class CourseCommentShowBottomTask implements Runnable {
  final CourseCommentActivity activity;

  CourseCommentShowBottomTask(CourseCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
  }
}
