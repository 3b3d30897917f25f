/*
 * Attached to the fl_popup view; dismisses DatePickerPopup2 and then removes all views from its
 * flipper.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

class DatePickerCloseClick implements View.OnClickListener {
final DatePickerPopup2 owner;
	DatePickerCloseClick(DatePickerPopup2 popup) {owner=popup;

	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		owner.flipper.removeAllViews();
	}

}
