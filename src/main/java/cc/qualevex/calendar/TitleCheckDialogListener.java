/*
 * Dialog button that saves the schedule only when the title field has text, and closes the dialog
 * either way.
 */
package cc.qualevex.calendar;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import cc.qualevex.library.utils.CommonUtils;

class TitleCheckDialogListener implements View.OnClickListener {
    final ScheduleEditActivity activity;
    final Dialog dialog;

	TitleCheckDialogListener(ScheduleEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View view) {
		// Trimming makes a title of only spaces count as empty, so it gets the input_title_first
		// toast instead of a save.
		final String titleText = activity.titleEdit.getText().toString().trim();
		 if (TextUtils.isEmpty(titleText)) {
             CommonUtils.showToastOnce(activity,R.string.input_title_first);
             dialog.cancel(); 
         } else {
				activity.saveSchedule();
				dialog.cancel(); 
         }
	}
}
