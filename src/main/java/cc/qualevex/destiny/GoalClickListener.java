/*
 * Serves as both the click handler and the picker's callback. Each click builds a new
 * GuaPickerPopup at the activity's selectedCase, stores it in selector and shows it at the bottom.
 * A pick writes back selectedCase and the matching goalOptions text.
 */
package cc.qualevex.destiny;

import android.view.Gravity;
import android.view.View;

import cc.qualevex.destiny.listener.OnItemSelectedListener;
import cc.qualevex.destiny.util.GuaPickerPopup;

/**
 * Opens the goal picker at the current goal; the goal chosen there becomes selectedCase and its text.
 */
class GoalClickListener implements View.OnClickListener, OnItemSelectedListener {
	final DestinyBySelectActivity activity;

	GoalClickListener(DestinyBySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selector = new GuaPickerPopup(activity, activity.selectedCase);
		activity.selector.setCallback(this);
		activity.selector.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onItemSelected(int index) {
		// index must be a valid position in goalOptions.
		activity.selectedCase = index;
		activity.suqiuText.setText(activity.goalOptions[index]);
	}
}
