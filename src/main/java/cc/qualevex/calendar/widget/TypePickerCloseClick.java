/*
 * Attached to fl_popup; dismisses TypePickerPopup and then removes all views from its flipper.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

class TypePickerCloseClick implements View.OnClickListener {
	final TypePickerPopup owner;

	TypePickerCloseClick(TypePickerPopup pop) {owner=pop;

	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		owner.flipper.removeAllViews();
	}

}
