/*
 * Handles the item chosen in a course's options dialog: item 0 opens the rename dialog and item 1
 * opens the delete dialog for the bound course id.
 */
package cc.qualevex.book;

import android.content.DialogInterface;
import android.util.Log;

class CourseMainChoiceListener implements DialogInterface.OnClickListener {
  final CourseMainActivity activity;
  final int courseId;

  CourseMainChoiceListener(CourseMainActivity activity, int courseId) {
    this.activity = activity;
    this.courseId = courseId;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Log.d(CourseMainActivity.logTag, "which=" + which + " courseId=" + courseId);
    // Any other index does nothing.
    if (which == 0) {
      activity.showRenameDialog(courseId);
    } else if (which == 1) {
      activity.showDeleteDialog(courseId);
    }
  }
}
