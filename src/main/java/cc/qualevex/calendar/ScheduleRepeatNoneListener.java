/*
 * Returns the no-repeat choice: it puts repeatMode "-1", as a string, on the launching intent,
 * sets result code 0 and closes the screen. Result code 0 equals Activity.RESULT_CANCELED.
 */
package cc.qualevex.calendar;

import android.content.Intent;
import android.view.View;

class ScheduleRepeatNoneListener implements View.OnClickListener {
	
	final ScheduleRepeatActivity activity;
	
	ScheduleRepeatNoneListener(ScheduleRepeatActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = activity.getIntent();
		intent.putExtra("repeatMode", "-1");
		activity.setResult(0, intent);
		activity.finish();
	}
	
}
