/*
 * Wheel listener that reads the wheel's current item into the popup's selectedIndex on every
 * change, ignoring the old and new values passed in.
 */
package cc.qualevex.destiny.util;

import cc.qualevex.wheel.OnWheelChangedListener;
import cc.qualevex.wheel.WheelView;

class PickerChangeListener implements OnWheelChangedListener{
	final GuaPickerPopup popup;

	PickerChangeListener(GuaPickerPopup popup) {
		this.popup = popup;
	}
	//选项变化时保存
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		popup.saveSelection();
	}
}
