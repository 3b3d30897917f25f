/*
 * Has the same effect as FocusHidePickerListener: gaining focus sets selectTimeLayout to GONE, and
 * losing focus is ignored.
 */
package cc.qualevex.calendar;

import android.view.View;

class FocusHidePopupListener implements View.OnFocusChangeListener {
	final ScheduleEditActivity activity;

	FocusHidePopupListener(ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.selectTimeLayout.setVisibility(View.GONE);
		}
	}
}
