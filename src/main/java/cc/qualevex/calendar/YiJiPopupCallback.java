/*
 * Passes the year and month picked in the start popup unchanged to setStartDate on
 * CalendarSelectYiJiActivity.
 */
package cc.qualevex.calendar;

import cc.qualevex.calendar.listener.OnTwoIntChangedListener;

class YiJiPopupCallback implements OnTwoIntChangedListener {
	final YiJiPopupClickListener parent;

	YiJiPopupCallback(YiJiPopupClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onChanged(int year, int month) {
		parent.activity.setStartDate(year, month);
	}
}
