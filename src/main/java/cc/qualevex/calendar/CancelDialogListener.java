/*
 * Cancels the dialog it was built with when clicked and does nothing to the ScheduleEditActivity
 * it holds.
 */
package cc.qualevex.calendar;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final ScheduleEditActivity activity;
    final Dialog dialog;

	CancelDialogListener(ScheduleEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
