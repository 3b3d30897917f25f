/*
 * Dismisses DatePickerPopup2 on click without passing any value to its listener, whether one is
 * set or not.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

class DatePickerSubmitClick implements View.OnClickListener {
	final DatePickerPopup2 owner;
	DatePickerSubmitClick(DatePickerPopup2 popup) {owner=popup;}
	@Override
		public void onClick(View v) {
			if (owner.listener != null) {
			}
			owner.dismiss();
		}
	}
