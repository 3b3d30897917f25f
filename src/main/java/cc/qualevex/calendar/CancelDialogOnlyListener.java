/*
 * Cancels its dialog on click and does nothing else, so the edit screen stays open with its fields
 * unchanged.
 */
package cc.qualevex.calendar;

import android.app.Dialog;
import android.view.View;

class CancelDialogOnlyListener implements View.OnClickListener {
    final ScheduleEditActivity activity;
    final Dialog dialog;

	CancelDialogOnlyListener(ScheduleEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
