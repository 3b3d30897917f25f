/*
 * Submit-button handler: reports the popup's saved selection to its callback, then closes the
 * popup.
 */
package cc.qualevex.destiny.util;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
	final GuaPickerPopup pickerPopup;

	ConfirmClickListener(GuaPickerPopup popup) {
		super();
		pickerPopup = popup;
	}

	@Override
	public void onClick(View v) {
		// Needs setCallback called first; a null callback throws NullPointerException here.
		pickerPopup.callback.onItemSelected(pickerPopup.selectedIndex);
		pickerPopup.dismiss();
		pickerPopup.flipper.removeAllViews();
	}	
}
