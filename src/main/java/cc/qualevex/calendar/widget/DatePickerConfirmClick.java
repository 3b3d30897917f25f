/*
 * Only while enabled, it passes the year and then the month from selectedDate to the listener, if
 * one is set, and dismisses. The flipper is emptied in either case.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

class DatePickerConfirmClick implements View.OnClickListener {
final DatePickerPopup2 owner;
	DatePickerConfirmClick(DatePickerPopup2 popup) {owner=popup;

	}

	@Override
	public void onClick(View v) {
		if (owner.enabled) {
			if (owner.listener != null) {
				owner.listener.onChanged(owner.selectedDate[2],
						owner.selectedDate[1]);
			}
			owner.dismiss();
		}
		owner.flipper.removeAllViews();
	}
}
