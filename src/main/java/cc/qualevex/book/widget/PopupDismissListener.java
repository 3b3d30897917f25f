/*
 * When the popup window is dismissed, calls the owning menu's dismiss, which targets that same
 * window.
 */
package cc.qualevex.book.widget;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final CoursePopupMenu menu;

	PopupDismissListener(CoursePopupMenu coursePopupMenu) {
		this.menu = coursePopupMenu;
	}

	@Override
	public void onDismiss() {
		this.menu.dismiss();

	}
}
