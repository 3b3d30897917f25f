/*
 * Sends the detail screen's action button to showExitDialog and leaves what the dialog offers to
 * ScheduleDetailActivity.
 */
package cc.qualevex.calendar;

import android.view.View;

class ScheduleDetailActionListener implements View.OnClickListener {
	final ScheduleDetailActivity activity;

	ScheduleDetailActionListener(ScheduleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showExitDialog();
	}
}
