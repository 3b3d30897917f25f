/*
 * Before each draw, copies the title layout's measured width into the activity's popupIndex;
 * returning true lets the draw go ahead.
 */
package cc.qualevex.group;

import android.view.ViewTreeObserver;

class GroupListWidthListener implements ViewTreeObserver.OnPreDrawListener {
	final GroupListActivity activity;

	GroupListWidthListener(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.popupIndex = activity.titleLayout.getMeasuredWidth();
		return true;
	}
}
