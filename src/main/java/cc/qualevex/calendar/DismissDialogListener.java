/*
 * Cancels the edit screen's dialog on click. Unlike DismissDialogFinishListener, it leaves
 * ScheduleEditActivity running so editing can continue.
 */
package cc.qualevex.calendar;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final ScheduleEditActivity activity;
    final Dialog dialog;

    DismissDialogListener(ScheduleEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
