/*
 * Sends the edit screen's submit click to showExitDialog rather than saving straight away.
 */
package cc.qualevex.calendar;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final ScheduleEditActivity activity;

	SubmitClickListener(ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showExitDialog();
	}
}
