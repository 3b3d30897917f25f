/*
 * Consumes every touch that reaches the wheel opened by StartWheelClickListener, so touches its
 * children leave unhandled go no further.
 */
package cc.qualevex.calendar;

import android.view.MotionEvent;
import android.view.View;

class WheelTouchConsumeListener implements View.OnTouchListener {
	final StartWheelClickListener parent;

	WheelTouchConsumeListener(StartWheelClickListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
