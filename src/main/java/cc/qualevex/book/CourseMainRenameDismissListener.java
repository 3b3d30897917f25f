/*
 * Cancel handler of the main screen's rename dialog. It closes the dialog and hides the soft
 * keyboard opened for the name input, leaving the name unchanged.
 */
package cc.qualevex.book;

import android.content.DialogInterface;
import android.widget.EditText;

class CourseMainRenameDismissListener implements DialogInterface.OnClickListener {
  final CourseMainActivity activity;
  final EditText nameInput;

  CourseMainRenameDismissListener(CourseMainActivity activity, EditText nameInput) {
    this.activity = activity;
    this.nameInput = nameInput;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.hideSoftInput(nameInput);
  }
}
