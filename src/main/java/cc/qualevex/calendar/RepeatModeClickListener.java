/*
 * Opens ScheduleRepeatActivity for a result and sends the current repeatIndex as decimal text
 * under repeatMode, so 3 goes as "3".
 */
package cc.qualevex.calendar;

import android.content.Intent;
import android.view.View;

class RepeatModeClickListener implements View.OnClickListener {
	final ScheduleEditActivity activity;

	RepeatModeClickListener(ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
        intent.setClass(activity, ScheduleRepeatActivity.class);
        intent.putExtra("repeatMode", Integer.toString(activity.repeatIndex));
        // Request code 1 is the same one RepeatModeOpenListener uses.
        activity.startActivityForResult(intent, 1);
	}
}
