/*
 * Swallows group clicks in CalendarSelectYijiDetail's expandable list. Returning true marks each
 * click as handled, so ExpandableListView skips its own expand and collapse toggling.
 */
package cc.qualevex.calendar;

import android.view.View;
import android.widget.ExpandableListView;

class ConsumeGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final CalendarSelectYijiDetail detail;

	ConsumeGroupClickListener(CalendarSelectYijiDetail detail) {
		this.detail = detail;
	}

	@Override
	public boolean onGroupClick(ExpandableListView elistView, View view, int position, long id) {
		return true;
	}
}
