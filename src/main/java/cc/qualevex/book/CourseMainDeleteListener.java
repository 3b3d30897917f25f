/*
 * Confirm handler for deleting a course on the main screen. It removes the course row and its
 * chapter rows, then reloads the course list with a new load task.
 */
package cc.qualevex.book;

import android.content.DialogInterface;
import android.widget.Toast;

class CourseMainDeleteListener implements DialogInterface.OnClickListener {
  final CourseMainActivity activity;
  final int courseId;

  CourseMainDeleteListener(CourseMainActivity activity, int courseId) {
    this.activity = activity;
    this.courseId = courseId;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    Toast.makeText(activity, courseId + "", Toast.LENGTH_SHORT).show();
    activity.dbHelper.del("course", courseId);
    // Chapters are deleted by course_id, so no chapter rows stay behind for the deleted course.
    activity.dbHelper.delete("course_chapter",
        "course_id=?",
        new String[]{String.valueOf(courseId)});
    activity.new CourseLoadTask().execute();
  }
}
