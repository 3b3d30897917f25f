/*
 * Closes the schedule detail screen on click.
 */
package cc.qualevex.calendar;

import android.view.View;

class ScheduleDetailCloseListener implements View.OnClickListener {
	final ScheduleDetailActivity activity;

	ScheduleDetailCloseListener(ScheduleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
