/*
 * Opens ScheduleRepeatActivity for a result with request code 1, like RepeatModeClickListener, but
 * sends no repeatMode extra, so the repeat screen gets no current choice.
 */
package cc.qualevex.calendar;

import android.content.Intent;
import android.view.View;

class RepeatModeOpenListener implements View.OnClickListener {
	final ScheduleEditActivity activity;

	RepeatModeOpenListener(ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		  Intent intent = new Intent();
          intent.setClass(activity, ScheduleRepeatActivity.class);
          activity.startActivityForResult(intent, 1);
	}
}
