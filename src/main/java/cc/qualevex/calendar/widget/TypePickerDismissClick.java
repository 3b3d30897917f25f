/*
 * Set on the cancel button; dismisses TypePickerPopup and empties its flipper without reporting a
 * selection.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

class TypePickerDismissClick implements View.OnClickListener {
	final TypePickerPopup owner;

	TypePickerDismissClick(TypePickerPopup pop) {owner=pop;

	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		owner.flipper.removeAllViews();
	}
}
