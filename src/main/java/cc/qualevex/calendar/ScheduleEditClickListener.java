/*
 * Opens ScheduleEditActivity with the shown schedule as the scheduleEntity extra and logs that
 * entity.
 */
package cc.qualevex.calendar;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class ScheduleEditClickListener implements View.OnClickListener {
	final ScheduleDetailActivity activity;

	ScheduleEditClickListener(ScheduleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity,ScheduleEditActivity.class);
        intent.putExtra("scheduleEntity", activity.scheduleEntity);
        Log.i("ScheduleDetailActivity", "se = " + activity.scheduleEntity.toString());
        activity.startActivity(intent);
        // Finishing here means that backing out of the editor skips this detail screen.
        activity.finish();
	}
}
