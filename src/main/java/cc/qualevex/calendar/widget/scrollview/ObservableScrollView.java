/*
 * ScrollView that forwards each scroll position change to an optional OnScrollChangedListener,
 * passing itself with the new and old coordinates. It never intercepts touch events, so they
 * always go to its child views first.
 */
package cc.qualevex.calendar.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import cc.qualevex.calendar.listener.OnScrollChangedListener;

public class ObservableScrollView extends ScrollView {

	private OnScrollChangedListener scrollViewListener = null;

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context) {
		super(context);
	}

	public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}
	
	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		// Calls super first so ScrollView's own handling finishes before the listener sees the
		// change.
		super.onScrollChanged(x, y, oldX, oldY);
		if (scrollViewListener != null)
			scrollViewListener.onChanged(this,x, y, oldX, oldY);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {		
		// The parent's intercept logic still runs and keeps its touch-tracking state, but the
		// false result leaves every event with the children.
		super.onInterceptTouchEvent(arg0);
		return false;
	}
}
