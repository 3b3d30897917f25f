/*
 * Registered on both DatePickerPopup2 wheels; any change, whatever its old or new value, reruns
 * updateMonths to refresh selectedDate.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.wheel.OnWheelChangedListener;
import cc.qualevex.wheel.WheelView;

class DatePickerChangeListener implements OnWheelChangedListener {
final DatePickerPopup2 owner;
	DatePickerChangeListener(DatePickerPopup2 popup) {
owner=popup;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		owner.updateMonths();
	}
}
