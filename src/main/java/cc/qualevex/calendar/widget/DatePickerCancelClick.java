package cc.qualevex.calendar.widget;

import android.view.View;

class DatePickerCancelClick implements View.OnClickListener {
final DatePickerPopup2 owner;
	DatePickerCancelClick(DatePickerPopup2 popup) {
		owner=popup;
	}

	@Override
	public void onClick(View v) {
		// This empties the flipper and then dismisses the window.
		owner.flipper.removeAllViews();
		owner.dismiss();
	}
}
