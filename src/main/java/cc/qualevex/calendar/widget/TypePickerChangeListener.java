/*
 * Attached to the type wheel only after its initial position is set; every later change copies the
 * current item into selectedIndex.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.wheel.OnWheelChangedListener;
import cc.qualevex.wheel.WheelView;

class TypePickerChangeListener implements OnWheelChangedListener {
	final TypePickerPopup owner;

	TypePickerChangeListener(TypePickerPopup popup) {owner=popup;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		owner.rememberSelection();
	}
}
