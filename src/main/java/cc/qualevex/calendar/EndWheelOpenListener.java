/*
 * Opens the end-time wheel on the edit screen. When reminders are on, it opens only after a start
 * time exists. Each open re-seeds the wheel and swaps in fresh touch, close and pick listeners.
 */
package cc.qualevex.calendar;

import android.view.View;

import cc.qualevex.library.utils.CommonUtils;

class EndWheelOpenListener implements View.OnClickListener {
	final ScheduleEditActivity activity;

	EndWheelOpenListener(ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// available 1 with startTimeSet 0 means reminders are on but no start was picked. The user
		// gets a toast and the wheel stays hidden. RepeatWheelResultListener is what sets
		// startTimeSet to 1.
		if (activity.available == 1 && activity.startTimeSet == 0) {
			CommonUtils.showToastOnce(activity.context,R.string.set_start_time_first);
		} else {
			CommonUtils.hideKeyboardFromActivity(activity,activity.context);
			// Seeded with the picked end fields and the schedule's one calendar type, then focused. Touches are consumed,
			// end_fl_popup closes the wheel, and picks go to ScheduleEditTimeListener.
			activity.endTimeSelector.initWholeWheel(activity,1,activity.pickedYear, activity.pickedMonth, activity.pickedDay,
					activity.pickedHour,activity.pickedMinute,activity.remindStartMode);
			activity.endTimeSelector.setVisibility(View.VISIBLE);
			activity.endTimeSelector.setFocusable(true);
			activity.endTimeSelector.setFocusableInTouchMode(true);
			activity.endTimeSelector.requestFocus();
			activity.endTimeSelector.requestFocusFromTouch();
			activity.endTimeSelector.setOnTouchListener(new EndWheelTouchListener(this));
			activity.findViewById(R.id.end_fl_popup).setOnClickListener(new EndWheelCloseListener(this));
			activity.endTimeSelector.setTimePickerListener(new ScheduleEditTimeListener(this));
		}
	}
}
