/*
 * A FrameLayout that can be switched to hide touches from its children. When clickStatus is true,
 * onInterceptTouchEvent claims every event, and onTouchEvent then declines it. When the flag is
 * false (the default), touches reach the children as usual.
 */
package cc.qualevex.book.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchLayout extends FrameLayout {
	private String TAG = TouchLayout.class.getSimpleName();
	private boolean clickStatus = false;

	public boolean isClickStatus() {
		return this.clickStatus;
	}

	public void setClickStatus(boolean clickStatus) {
		this.clickStatus = clickStatus;
	}

	public TouchLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TouchLayout(Context context) {
		super(context);
	}

	public TouchLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While clickStatus is set, touches are kept from the children
		return clickStatus;
	}

	/**
	 * Returning false means this layout never consumes a touch itself, so an event it intercepts
	 * goes back up to its parent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
