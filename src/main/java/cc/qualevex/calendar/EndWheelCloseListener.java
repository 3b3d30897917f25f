/*
 * Hides the end-time wheel when the popup area around it is tapped, reaching the activity through
 * the EndWheelOpenListener that created this listener.
 */
package cc.qualevex.calendar;

import android.view.View;

class EndWheelCloseListener implements View.OnClickListener {
	final EndWheelOpenListener parent;

	EndWheelCloseListener(EndWheelOpenListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		parent.activity.endTimeSelector.setVisibility(View.GONE);
	}
}
