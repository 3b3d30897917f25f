/*
 * Handles the popup's share button by asking the editor activity to share the course, then closing
 * the popup.
 */
package cc.qualevex.book.widget;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final CoursePopupMenu menu;

	ShareClickListener(CoursePopupMenu coursePopupMenu) {
		this.menu = coursePopupMenu;
	}

	@Override
	public void onClick(View view) {
		this.menu.activity.shareCourse();
		this.menu.dismiss();
	}
}
