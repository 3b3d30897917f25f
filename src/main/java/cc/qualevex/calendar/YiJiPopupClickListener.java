/*
 * Opens a DatePickerPopup2 for the start month, seeded with startYear and startMonth and anchored
 * at the bottom of select_yi_ji. YiJiPopupCallback routes the pick to setStartDate.
 */
package cc.qualevex.calendar;

import android.view.Gravity;
import android.view.View;

import cc.qualevex.calendar.widget.DatePickerPopup2;

class YiJiPopupClickListener implements View.OnClickListener {
	final CalendarSelectYiJiActivity activity;

	YiJiPopupClickListener(CalendarSelectYiJiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The last argument is 0, where the end picker passes 1.
		DatePickerPopup2 popup = new DatePickerPopup2(activity, activity.startYear, activity.startMonth, 0);
        popup.showAtLocation((View) activity.findViewById(R.id.select_yi_ji), Gravity.BOTTOM, 0, 0);
        popup.setListener(new YiJiPopupCallback(this));
	}
}
