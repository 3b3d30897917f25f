/*
 * Cancel-button handler for the picker popup: closes it and empties its flipper without passing
 * any selection to the callback.
 */
package cc.qualevex.destiny.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
	final GuaPickerPopup pickerPopup;
	
	CancelClickListener(GuaPickerPopup popup) {
		super();
		pickerPopup = popup;
	}
	@Override
	public void onClick(View v) {
		pickerPopup.dismiss();
		pickerPopup.flipper.removeAllViews();
	}
}
