/*
 * Forwards every touch to a ScrollOverTouchListener before ListView handles it. On a move it first
 * offers the raw delta to onMotionMove. Then, when the list is at its top and the finger moves
 * down, or at its bottom and the finger moves up, it offers the move to the pull callbacks. Any
 * callback returning true consumes the event, and otherwise ListView scrolls as usual.
 */
package cc.qualevex.calendar.widget.pulldown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that reports touches to a ScrollOverTouchListener, telling apart a pull down at the
 * top of the list and a pull up at its bottom. A listener returning true consumes the event.
 */
public class ScrollOverListView extends ListView {

	public interface ScrollOverTouchListener {
		boolean onMotionDown(MotionEvent ev);

		boolean onMotionMove(MotionEvent ev, int delta);

		boolean onMotionUp(MotionEvent ev);

		boolean onListViewTopAndPullDown(MotionEvent ev, int delta);

		boolean onListViewBottomAndPullUp(MotionEvent ev, int delta);
	}

	/**
	 * Never null, so onTouchEvent can call it without checks.
	 */
	private ScrollOverTouchListener listener = new ScrollOverNoOpListener(this);
	/**
	 * Raw Y of the last down or move event, used to compute each move's delta.
	 */
	private int lastY;

	public ScrollOverListView(Context context) {
		super(context);
	}

	public ScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollOverListener(ScrollOverTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Raw screen Y stays stable when the list itself is moved down by a growing header, where
		// a view-relative Y would not.
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			if (listener.onMotionDown(ev)) {
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves down. Each move measures from the previous event, not
			// from the touch-down.
			int delta = y - lastY;
			lastY = y;
			if (listener.onMotionMove(ev, delta)) {
				return true;
			}
			// Top means the first item is shown and its top edge has not scrolled above the list.
			// An empty list counts as being at both top and bottom.
			boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
			boolean atBottom = getLastVisiblePosition() == getCount() - 1
					&& (getChildCount() == 0 || getChildAt(getChildCount() - 1).getBottom() <= getHeight());
			if (delta > 0 && atTop && listener.onListViewTopAndPullDown(ev, delta)) {
				return true;
			}
			if (delta < 0 && atBottom && listener.onListViewBottomAndPullUp(ev, delta)) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel ends the drag like a lift, so the header is not left stretched.
			if (listener.onMotionUp(ev)) {
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
