/*
 * Dialog click handler that dismisses the dialog, sets the activity's pendingBroadcast flag, calls
 * stopIfPlaying, and then runs a DeleteCourseTask with the list position given at construction.
 */
package cc.qualevex.fotang;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final BuddhaMachineActivity activity;
	final int position;

	ConfirmClickListener(BuddhaMachineActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		activity.pendingBroadcast = true;
		activity.stopIfPlaying();
		activity.new DeleteCourseTask().execute(position);
	}
}
