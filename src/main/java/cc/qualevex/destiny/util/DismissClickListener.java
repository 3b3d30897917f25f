/*
 * Handler for the popup's fl_popup area: a tap there closes the popup and clears its flipper, just
 * as Cancel does.
 */
package cc.qualevex.destiny.util;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final GuaPickerPopup pickerPopup;

	DismissClickListener(GuaPickerPopup popup) {
		super();
		pickerPopup = popup;
	}
	
	@Override
	public void onClick(View v) {
		pickerPopup.dismiss();
		pickerPopup.flipper.removeAllViews();
	}
}
