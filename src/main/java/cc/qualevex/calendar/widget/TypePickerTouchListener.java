/*
 * Returns true for every event, so the type wheel's container consumes all touches that reach it.
 */
package cc.qualevex.calendar.widget;

import android.view.MotionEvent;
import android.view.View;

class TypePickerTouchListener implements View.OnTouchListener {
	final TypePickerPopup owner;
	TypePickerTouchListener(TypePickerPopup popup) {owner=popup;	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
