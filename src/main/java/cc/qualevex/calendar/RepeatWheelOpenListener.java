/*
 * Opens the full wheel in selectTimeLayout, seeded from the start fields, and shows the interval
 * options for activity.interval. It then wires touch, close and pick listeners, and a pick lands
 * in RepeatWheelResultListener.
 */
package cc.qualevex.calendar;

import android.util.Log;
import android.view.View;

import cc.qualevex.library.utils.CommonUtils;

class RepeatWheelOpenListener implements View.OnClickListener {
	final ScheduleEditActivity activity;

	RepeatWheelOpenListener(ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CommonUtils.hideKeyboardFromActivity(activity, activity.context);
		activity.selectTimeLayout.initWholeWheel(activity,
				activity.startYear, activity.startMonth, activity.startDay, activity.startHour,
				activity.startMinute, activity.remindStartMode);
		activity.showWholeWheel();
		activity.selectTimeLayout.setVisibility(View.VISIBLE);
		activity.selectTimeLayout.setFocusable(true);
		activity.selectTimeLayout.setFocusableInTouchMode(true);
		activity.selectTimeLayout.requestFocus();
		activity.selectTimeLayout.requestFocusFromTouch();
		Log.v("ScheduleEditActivity", "intervalId" + activity.interval);
		// Both interval calls read the same stored value, so the highlighted option and its text
		// agree when the wheel opens.
		activity.selectIntervalOption(activity.interval);
		activity.showIntervalText(activity.interval);
		// Listeners are replaced on every open, so only the latest set is active.
		activity.selectTimeLayout.setOnTouchListener(new RepeatWheelTouchListener(this));
		activity.findViewById(R.id.fl_popup).setOnClickListener(new RepeatWheelCloseListener(this));
		activity.selectTimeLayout.setTimePickerListener(new RepeatWheelResultListener(this));
	}
}
