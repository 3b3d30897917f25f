/*
 * Closes the dialog and then leaves the schedule edit screen.
 */
package cc.qualevex.calendar;

import android.app.Dialog;
import android.view.View;

class DismissDialogFinishListener implements View.OnClickListener {
    final ScheduleEditActivity activity;
    final Dialog dialog;

	DismissDialogFinishListener(ScheduleEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View view) {
		// Cancelling first keeps the dialog from still showing while its activity finishes.
		dialog.cancel();
        activity.finish();  
	}
}
