/*
 * When the popup window is dismissed, this listener calls its SelectPostPopup's dismiss on the
 * same window again.
 */
package cc.qualevex.news.view;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
	
	final SelectPostPopup popup;
	
	PopupDismissListener2(SelectPostPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onDismiss() {
		this.popup.dismiss();
	}
}
