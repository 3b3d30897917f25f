package cc.qualevex.book;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the play screen that never consumes a touch, so the view's default handling
 * always runs.
 */
class CoursePlayTouchListener implements View.OnTouchListener {
  final CoursePlayActivity activity;

  CoursePlayTouchListener(CoursePlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return false;
  }
}
