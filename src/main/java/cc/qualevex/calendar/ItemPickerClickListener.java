/*
 * Opens a TypePickerPopup at the bottom of the edit screen's scroll view, preselected at
 * goalIndex. ItemPickerCallback routes the choice back into this listener's TextView and items.
 */
package cc.qualevex.calendar;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cc.qualevex.calendar.widget.TypePickerPopup;
import cc.qualevex.library.utils.CommonUtils;

class ItemPickerClickListener implements View.OnClickListener {
	final ScheduleEditActivity activity;
	final TextView textView;
	final String[] items;

	ItemPickerClickListener(ScheduleEditActivity activity, TextView textView, String[] items) {
		this.activity = activity;
		this.textView = textView;
		this.items = items;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.hideKeyboardFromActivity(activity,activity.context);
		// Hiding the time wheel first keeps two pickers from showing at once.
		activity.selectTimeLayout.setVisibility(View.GONE);
		// Every click makes a new popup and replaces activity.timeSelector with it.
		activity.timeSelector = new TypePickerPopup(activity,activity.goalIndex,1);
		activity.timeSelector.showAtLocation((View) activity.findViewById(R.id.scroll_view), Gravity.BOTTOM, 0, 0);
		activity.timeSelector.setListener(new ItemPickerCallback(this));
	}
}
