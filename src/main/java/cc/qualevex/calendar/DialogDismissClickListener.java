/*
 * Dismisses the schedule delete dialog shown from ScheduleDetailActivity without deleting
 * anything, so the schedule and the detail screen stay as they were.
 */
package cc.qualevex.calendar;

import android.view.View;

import cc.qualevex.library.widget.ScheduleDeleteDialog;

class DialogDismissClickListener implements View.OnClickListener {
	final ScheduleDetailActivity activity;
    final ScheduleDeleteDialog dialog;

	DialogDismissClickListener(ScheduleDetailActivity activity,ScheduleDeleteDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		 dialog.dismiss();
	}
}
