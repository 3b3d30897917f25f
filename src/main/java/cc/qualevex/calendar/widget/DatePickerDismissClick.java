/*
 * Dismisses DatePickerPopup2 without emptying its flipper, unlike the close and cancel handlers.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

class DatePickerDismissClick implements View.OnClickListener {
	final DatePickerPopup2 owner;
	DatePickerDismissClick(DatePickerPopup2 popup) {owner=popup;
	}
	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
