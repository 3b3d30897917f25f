/*
 * Handles the popup's order button by switching the editor activity into edit mode, then closing
 * the popup.
 */
package cc.qualevex.book.widget;

import android.view.View;

class ReorderClickListener implements View.OnClickListener {

	final CoursePopupMenu menu;

	ReorderClickListener(CoursePopupMenu coursePopupMenu) {
		this.menu = coursePopupMenu;
	}

	@Override
	public void onClick(View view) {
		this.menu.activity.enterEditMode();
		this.menu.dismiss();
	}
}
