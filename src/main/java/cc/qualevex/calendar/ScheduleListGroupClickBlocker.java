/*
 * Answers true for every group position and id, whatever the parent or view, so no group reacts to
 * a tap by changing its expanded state.
 */
package cc.qualevex.calendar;

import android.view.View;
import android.widget.ExpandableListView;

class ScheduleListGroupClickBlocker implements ExpandableListView.OnGroupClickListener {
	final ScheduleListActivity activity;

	ScheduleListGroupClickBlocker(ScheduleListActivity activity) {
		this.activity = activity;
	}

	// consumes group clicks so groups cannot be collapsed
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}

}
