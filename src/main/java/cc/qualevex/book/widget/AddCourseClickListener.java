/*
 * Handles the popup's add button by calling the editor activity's addNewChapter with the clicked
 * view, then closing the popup.
 */
package cc.qualevex.book.widget;

import android.view.View;

class AddCourseClickListener implements View.OnClickListener {

	final CoursePopupMenu menu;

	AddCourseClickListener(CoursePopupMenu coursePopupMenu) {
		this.menu = coursePopupMenu;
	}

	@Override
	public void onClick(View view) {
		this.menu.activity.addNewChapter(view);
		this.menu.dismiss();
	}
}
