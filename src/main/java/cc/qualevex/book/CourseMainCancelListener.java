package cc.qualevex.book;

import android.content.DialogInterface;

/**
 * Dialog button handler on the course main screen that only dismisses the dialog it was pressed
 * in.
 */
class CourseMainCancelListener implements DialogInterface.OnClickListener {
  final CourseMainActivity activity;

  CourseMainCancelListener(CourseMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
