/*
 * Button that drops any press starting within one second of the last accepted press:
 * dispatchTouchEvent asks isFastDoubleClick on each ACTION_DOWN and consumes the rejected ones.
 */
package cc.qualevex.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 自定义按钮：
 * 1.双击事件的屏蔽
 */
public class FastClickButton extends Button {
	
	public long lastClickTime = 0;
	
	public FastClickButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FastClickButton(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && isFastDoubleClick()) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
		
	}
	
	public boolean isFastDoubleClick() {
		
		long time = System.currentTimeMillis();
		
		long timeD = time - lastClickTime;
		
		// The timer only restarts on an accepted press. A press accepted at 5000 ms makes one at
		// 5600 ms fail (gap 600), while one at 6001 ms passes (gap 1001). A negative gap after a
		// clock change is accepted.
		if (0 <= timeD && timeD <= 1000) {
			return true;
		} else {
			lastClickTime = time;
			return false;
		}
		
	}
	
}
