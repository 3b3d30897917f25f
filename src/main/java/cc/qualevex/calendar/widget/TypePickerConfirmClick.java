/*
 * Reports selectedIndex to the popup's listener and closes the popup. In mode 0 the field is first
 * lowered by one in place, so item 3 is reported as 2.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

class TypePickerConfirmClick implements View.OnClickListener {
	final TypePickerPopup owner;
	final int mode;

	TypePickerConfirmClick(TypePickerPopup pop, int mode) {owner=pop;this.mode=mode;
	}

	@Override
	public void onClick(View v) {
		if (mode == 0) {
			owner.selectedIndex = owner.selectedIndex - 1;
		}
		owner.listener.onChanged(owner.selectedIndex);
		owner.dismiss();
		owner.flipper.removeAllViews();
	}
}
