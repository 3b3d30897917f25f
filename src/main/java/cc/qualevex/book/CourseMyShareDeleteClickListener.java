/*
 * Confirm button of the share-delete dialog. It asks the activity to delete the bound share by id,
 * passing the share's list position and row view, then closes the dialog.
 */
package cc.qualevex.book;

import android.view.View;

import cc.qualevex.book.datebase.CourseShareEntity;
import cc.qualevex.book.widget.CourseShareDeleteDialog;

class CourseMyShareDeleteClickListener implements View.OnClickListener {
  final CourseMyShareActivity activity;
  final CourseShareEntity share;
  final int position;
  final View view;
  final CourseShareDeleteDialog dialog;

  CourseMyShareDeleteClickListener(CourseMyShareActivity activity,
      CourseShareEntity share,
      int position,
      View view,
      CourseShareDeleteDialog dialog) {
    this.activity = activity;
    this.share = share;
    this.position = position;
    this.view = view;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The position and view are the ones captured when this dialog was built.
    activity.deleteShare(share.getId(), position, view);
    dialog.dismiss();

  }
}
