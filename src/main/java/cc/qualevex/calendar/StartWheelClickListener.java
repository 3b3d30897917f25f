/*
 * Opens the start-time wheel on the edit screen, reusing endTimeSelector but seeding it from the
 * start fields. A pick therefore rewrites the start through StartWheelResultListener.
 */
package cc.qualevex.calendar;

import android.view.View;

import cc.qualevex.library.utils.CommonUtils;

class StartWheelClickListener implements View.OnClickListener {
	final ScheduleEditActivity activity;

	StartWheelClickListener(ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CommonUtils.hideKeyboardFromActivity(activity,activity.context);
		activity.endTimeSelector.initWholeWheel(activity,1,activity.startYear, activity.startMonth, activity.startDay,
				activity.startHour,activity.startMinute,activity.remindStartMode);
		activity.endTimeSelector.setVisibility(View.VISIBLE);
		activity.endTimeSelector.setFocusable(true);
		activity.endTimeSelector.setFocusableInTouchMode(true);
		activity.endTimeSelector.requestFocus();
		activity.endTimeSelector.requestFocusFromTouch();
		// Fresh listeners are set on each open, replacing whatever the end-time path left on this
		// shared selector.
		activity.endTimeSelector.setOnTouchListener(new WheelTouchConsumeListener(this));
		activity.endTimeSelector.setTimePickerListener(new StartWheelResultListener(this));
	}
}
