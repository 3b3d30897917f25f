/*
 * Starts ScheduleListActivity from the calendar screen, using CalendarActivity's activity field as
 * both the Intent's context and the launcher.
 */
package cc.qualevex.calendar;

import android.content.Intent;
import android.view.View;

class ScheduleListClickListener implements View.OnClickListener {
	final CalendarActivity activity;

	ScheduleListClickListener(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, ScheduleListActivity.class);
		activity.activity.startActivity(intent);
	}
}
