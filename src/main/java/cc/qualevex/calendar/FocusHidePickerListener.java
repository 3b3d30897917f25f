/*
 * Hides the shared time-picker layout whenever the watched view gains focus. Losing focus changes
 * nothing, so the picker stays hidden until it is reopened.
 */
package cc.qualevex.calendar;

import android.view.View;

class FocusHidePickerListener implements View.OnFocusChangeListener {
	final ScheduleEditActivity activity;

	FocusHidePickerListener(ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.selectTimeLayout.setVisibility(View.GONE);
		}
	}
}
