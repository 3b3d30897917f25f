/*
 * Confirm handler of the rename dialog on the main screen. It closes the dialog, hides the
 * keyboard, writes the typed name to the course row and reloads the list with a new load task.
 */
package cc.qualevex.book;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class CourseMainRenameListener implements DialogInterface.OnClickListener {
  final CourseMainActivity activity;
  final EditText nameInput;
  final int courseId;

  CourseMainRenameListener(CourseMainActivity activity, EditText nameInput, int courseId) {
    this.activity = activity;
    this.nameInput = nameInput;
    this.courseId = courseId;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.hideSoftInput(nameInput);
    String name = nameInput.getText().toString();
    Toast.makeText(activity, name, Toast.LENGTH_SHORT).show();
    ContentValues values = new ContentValues();
    // The field's text is written whether or not it is empty.
    values.put("course_name", name);
    activity.dbHelper.update("course", values, "_id=?", new String[]{String.valueOf(courseId)});
    activity.new CourseLoadTask().execute();
  }
}
