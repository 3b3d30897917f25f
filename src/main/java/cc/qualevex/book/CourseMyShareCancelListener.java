/*
 * Cancel button handler of the share-delete dialog on the my-shares screen; it only dismisses the
 * dialog, so nothing is deleted.
 */
package cc.qualevex.book;

import android.view.View;

import cc.qualevex.book.widget.CourseShareDeleteDialog;

class CourseMyShareCancelListener implements View.OnClickListener {
  final CourseMyShareActivity activity;
  final CourseShareDeleteDialog dialog;

  CourseMyShareCancelListener(CourseMyShareActivity activity, CourseShareDeleteDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();

  }
}
