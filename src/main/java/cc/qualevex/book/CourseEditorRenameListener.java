/*
 * Confirm handler of the editor's rename dialog. It closes the dialog and, for non-empty input,
 * saves the new name to the activity, the course table row and the course name preferences, then
 * refreshes the title view.
 */
package cc.qualevex.book;

import android.app.Dialog;
import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cc.qualevex.book.prefs.CourseNamePrefs;

class CourseEditorRenameListener implements View.OnClickListener {
  final CourseEditorActivity activity;
  final Dialog dialog;
  final EditText editText;

  CourseEditorRenameListener(CourseEditorActivity activity, Dialog dialog, EditText editText) {
    this.activity = activity;
    this.dialog = dialog;
    this.editText = editText;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    String name = editText.getText().toString();
    // Empty input closes the dialog without changing anything.
    if (!TextUtils.isEmpty(name)) {
      activity.courseName = name;
      ContentValues values = new ContentValues();
      values.put("course_name", name);
      activity.dbHelper.update("course", values, "_id=?",
          new String[]{String.valueOf(activity.courseId)});
      CourseNamePrefs.setCourseName(activity.context, activity.courseName);

      // The label is updated on the UI thread by a runnable that reads activity.courseName, so
      // that field has to be set first.
      activity.runOnUiThread(new CourseEditorRenameRunnable(this));
    }

  }
}
