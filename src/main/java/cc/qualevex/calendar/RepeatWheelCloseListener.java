/*
 * Hides selectTimeLayout when the fl_popup area around the repeat wheel is tapped, reaching the
 * activity through its RepeatWheelOpenListener.
 */
package cc.qualevex.calendar;

import android.view.View;

class RepeatWheelCloseListener implements View.OnClickListener {
	final RepeatWheelOpenListener parent;

	RepeatWheelCloseListener(RepeatWheelOpenListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		parent.activity.selectTimeLayout.setVisibility(View.GONE);
	}
}
