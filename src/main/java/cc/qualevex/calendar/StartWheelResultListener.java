package cc.qualevex.calendar;

import android.view.View;

import cc.qualevex.calendar.listener.OnSevenIntChangedListener;

class StartWheelResultListener implements OnSevenIntChangedListener {
	final StartWheelClickListener parent;

	StartWheelResultListener(StartWheelClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onChanged(int year, int month, int day, int hour, int minute,
			int scheduleStartMode, int isPickValue) {
		// When isPickValue is 0, the wheel only hides and no start field changes.
		if (isPickValue == 0) {
			parent.activity.endTimeSelector.setVisibility(View.GONE);
		} else {
			parent.activity.showAddStartTime(year, month, day, hour, minute);
			parent.activity.startYear = year;
			parent.activity.startMonth = month;
			parent.activity.startDay = day;
			parent.activity.startHour = hour;
			parent.activity.startMinute = minute;
			parent.activity.remindStartMode = scheduleStartMode;
			// available is left as the toggle set it; this wheel is reached from the start row
			// that shows while reminders are off.
			parent.activity.endTimeSelector.setVisibility(View.GONE);
		}
	}
}
