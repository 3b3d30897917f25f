/*
 * Touch listener that returns true for every event, consuming it; GuaPickerPopup attaches it to
 * its wheelView container.
 */
package cc.qualevex.destiny.util;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchBlocker implements View.OnTouchListener {
	//持有外部引用
	final GuaPickerPopup popup;

	PopupTouchBlocker(GuaPickerPopup popup) {
		super();
		this.popup = popup;
	}

	//屏蔽触摸事件
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
