/*
 * Returns true for every touch event, consuming all touches that reach its view; the
 * SelectDateLayout owner is never used.
 */
package cc.qualevex.calendar.widget;

import android.view.MotionEvent;
import android.view.View;

class SelectDateLayoutTouchListener implements View.OnTouchListener {
	final SelectDateLayout owner;
	SelectDateLayoutTouchListener(SelectDateLayout selectDateLayout) {owner=selectDateLayout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
