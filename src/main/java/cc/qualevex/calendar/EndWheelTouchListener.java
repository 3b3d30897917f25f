/*
 * Consumes every touch that reaches the end-time wheel itself, so taps its children leave
 * unhandled do not fall through to views beneath.
 */
package cc.qualevex.calendar;

import android.view.MotionEvent;
import android.view.View;

class EndWheelTouchListener implements View.OnTouchListener {
	final EndWheelOpenListener parent;

	EndWheelTouchListener(EndWheelOpenListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
