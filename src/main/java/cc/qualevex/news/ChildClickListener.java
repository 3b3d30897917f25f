/*
 * Handles a tap on a reply row of the activity's expandable comment list by recording which reply
 * was tapped on the activity, then opening the activity's popup menu over that row.
 */
package cc.qualevex.news;

import android.view.View;
import android.widget.ExpandableListView;

import cc.qualevex.library.utils.Logger;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final CommentActivity2 activity;

	ChildClickListener(CommentActivity2 activity) {
		this.activity=activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The selection is stored on the activity before the menu opens; isGroupItem=false marks
		// it as a child row rather than a group.
		activity.groupPosition = groupPosition;
		activity.childPosition = childPosition;
		activity.isGroupItem=false;

		// 显示 menu 浮层
		activity.showPopupMenu(parent, v);
		
		Logger.info(activity.TAG, "子节点被点了"+activity.commentGroups.get(groupPosition).getChild(childPosition).id);
		// Returning true reports the click as handled by this listener.
		return true;
	}
}
