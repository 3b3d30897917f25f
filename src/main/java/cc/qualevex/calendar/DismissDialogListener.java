package cc.qualevex.calendar;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final ScheduleEditActivity activity;
    final Dialog dialog;

    DismissDialogListener(ScheduleEditActivity a, Dialog d) {
        this.activity = a;
        this.dialog = d;
    }

	@Override
	public void onClick(View view) {
		// Cancels the dialog only. The edit screen stays open.
		dialog.cancel();
	}
}
