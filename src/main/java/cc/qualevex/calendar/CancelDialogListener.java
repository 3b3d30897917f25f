package cc.qualevex.calendar;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final ScheduleEditActivity activity;
    final Dialog dialog;

	CancelDialogListener(ScheduleEditActivity a, Dialog d) {
        this.activity = a;
        this.dialog = d;
    }

	@Override
	public void onClick(View view) {
		// Cancels only. Nothing is saved and nothing is finished.
		dialog.cancel();
	}
}
