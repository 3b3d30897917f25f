/*
 * Applies the same press filter as FastClickButton to an image, with a 500 ms window measured from
 * the last accepted ACTION_DOWN.
 */
package cc.qualevex.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class FastClickImageView extends ImageView {
	
	public long lastClickTime = 0;
	
	public FastClickImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FastClickImageView(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true consumes the down event, so the view's own touch handling never sees the
		// press and no click registers.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && isFastDoubleClick()) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
		
	}
	
	public boolean isFastDoubleClick() {
		
		long time = System.currentTimeMillis();
		
		long timeD = time - lastClickTime;
		
		if (0 <= timeD && timeD <= 500) {
			return true;
		} else {
			lastClickTime = time;
			return false;
		}
		
	}
	
}
