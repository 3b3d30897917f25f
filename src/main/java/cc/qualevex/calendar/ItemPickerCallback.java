/*
 * Takes the index picked in the type popup, shows items[newIndex] in the target TextView and
 * stores it as goalIndex.
 */
package cc.qualevex.calendar;

import cc.qualevex.calendar.listener.OnIntSelectedListener;

class ItemPickerCallback implements OnIntSelectedListener {
	final ItemPickerClickListener parent;

	ItemPickerCallback(ItemPickerClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onChanged(int newIndex) {
		// An index outside items throws before goalIndex is updated.
		parent.textView.setText(parent.items[newIndex]);
		parent.activity.goalIndex = newIndex;
	}
}
