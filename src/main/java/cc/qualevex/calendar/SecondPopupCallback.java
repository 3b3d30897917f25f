/*
 * Passes the year and month picked in the end popup unchanged to setEndDate on
 * CalendarSelectYiJiActivity.
 */
package cc.qualevex.calendar;

import cc.qualevex.calendar.listener.OnTwoIntChangedListener;

class SecondPopupCallback implements OnTwoIntChangedListener {
	final SecondPopupClickListener parent;

	SecondPopupCallback(SecondPopupClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onChanged(int year, int month) {
		parent.activity.setEndDate(year, month);
	}
}
