/*
 * Opens a DatePickerPopup2 for the end month, seeded with endYear and endMonth and anchored at the
 * bottom of select_yi_ji. SecondPopupCallback sends the pick to setEndDate.
 */
package cc.qualevex.calendar;

import android.view.Gravity;
import android.view.View;

import cc.qualevex.calendar.widget.DatePickerPopup2;

class SecondPopupClickListener implements View.OnClickListener {
	final CalendarSelectYiJiActivity activity;

	SecondPopupClickListener(CalendarSelectYiJiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The last argument is 1, where the start picker passes 0.
		DatePickerPopup2 popup = new DatePickerPopup2(activity, activity.endYear, activity.endMonth, 1);
        popup.showAtLocation((View) activity.findViewById(R.id.select_yi_ji), Gravity.BOTTOM, 0, 0);
        popup.setListener(new SecondPopupCallback(this));
	}
}
