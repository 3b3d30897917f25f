/*
 * Click handler that closes the dialog it was built with, for the course editor screen.
 */
package cc.qualevex.book;

import android.app.Dialog;
import android.view.View;

class CourseEditorDismissListener implements View.OnClickListener {
  final CourseEditorActivity activity;
  final Dialog dialog;

  CourseEditorDismissListener(CourseEditorActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
