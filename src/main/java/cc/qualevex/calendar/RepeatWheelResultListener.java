/*
 * Applies a pick from the repeat wheel. It stores the new start and marks reminders as usable. It
 * then derives the end by adding intervalMillis to the start and shows both times.
 */
package cc.qualevex.calendar;

import android.view.View;

import cc.qualevex.calendar.data.DateInfo;
import cc.qualevex.calendar.data2.DateUtil;
import cc.qualevex.calendar.listener.OnSevenIntChangedListener;
import cc.qualevex.library.utils.Logger;

class RepeatWheelResultListener implements OnSevenIntChangedListener {
	final RepeatWheelOpenListener parent;

	RepeatWheelResultListener(RepeatWheelOpenListener parent) {
		this.parent = parent;
	}

	@Override
	public void onChanged(int year, int month, int day, int hour, int minute,
			int scheduleStartMode, int isPickValue) {
		// isPickValue 0 means nothing was picked, so only the wheel closes and every stored field
		// stays as before.
		if (isPickValue == 0) {
			parent.activity.selectTimeLayout.setVisibility(View.GONE);
		} else {
			parent.activity.showStartTime(year, month, day, hour, minute);
			parent.activity.startYear = year;
			parent.activity.startMonth = month;
			parent.activity.startDay = day;
			parent.activity.startHour = hour;
			parent.activity.startMinute = minute;
			parent.activity.remindStartMode = scheduleStartMode;
			// Stores the nonzero pick flag as available, and ToggleSwitchClickListener treats any
			// nonzero value as on.
			parent.activity.available = isPickValue;
			parent.activity.selectTimeLayout.setVisibility(View.GONE);
			// This unblocks EndWheelOpenListener, which refuses to open while reminders are on and
			// no start is set.
			parent.activity.startTimeSet = 1;
			Logger.debug("ScheduleEditActivity", "scheduleStartMode"+parent.activity.remindStartMode);
			DateInfo di = new DateInfo();
			// Runs only after the start fields are written, because it reads them back from the
			// activity.
			di = DateUtil.addMillisToDateTime(parent.activity.startYear,parent.activity.startMonth,parent.activity.startDay,parent.activity.startHour,parent.activity.startMinute,parent.activity.intervalMillis);
			parent.activity.pickedYear = di.getYear();
			parent.activity.pickedMonth = di.getMonth();
			parent.activity.pickedDay = di.getDay();
			parent.activity.pickedHour = di.getWeekday();
			parent.activity.pickedMinute = di.getLunarDay();
			parent.activity.showEndTime(parent.activity.pickedYear,parent.activity.pickedMonth,parent.activity.pickedDay,parent.activity.pickedHour,parent.activity.pickedMinute);

		}
	}
}
