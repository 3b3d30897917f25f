/*
 * Finishes CalendarSelectYiJiActivity when its close control is clicked.
 */
package cc.qualevex.calendar;

import android.view.View;

class SelectYiJiCloseListener implements View.OnClickListener {
	final CalendarSelectYiJiActivity activity;

	SelectYiJiCloseListener(CalendarSelectYiJiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
