/*
 * Consumes every touch that reaches selectTimeLayout itself, so touches its children leave
 * unhandled stop at the wheel.
 */
package cc.qualevex.calendar;

import android.view.MotionEvent;
import android.view.View;

class RepeatWheelTouchListener implements View.OnTouchListener {
	final RepeatWheelOpenListener parent;

	RepeatWheelTouchListener(RepeatWheelOpenListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
