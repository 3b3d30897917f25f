/*
 * ScrollView that declines to intercept a gesture once its summed horizontal travel exceeds its
 * vertical travel, which leaves horizontal swipes to child views. Vertical-dominant gestures fall
 * through to normal ScrollView interception.
 */
package cc.qualevex.calendar.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可侧滑滚动的ScrollView
 */
public class SlideScrollView extends ScrollView {
	
	/**
	 * Distances are summed absolute moves since ACTION_DOWN. The last values are the previous
	 * event's coordinates.
	 */
	private float xDistance, yDistance, xLast, yLast;

	public SlideScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlideScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();

			// For example, moves of (5,2) and then (3,4) sum to x 8 and y 6, so the gesture is
			// left to the children.
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;
			if (xDistance > yDistance) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
