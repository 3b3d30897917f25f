/*
 * Handles a tap on a top-level comment row by storing its group position and isGroupItem=true on
 * the activity, then opening the activity's popup menu over it.
 */
package cc.qualevex.news;

import android.view.View;
import android.widget.ExpandableListView;

import cc.qualevex.library.utils.Logger;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	final CommentActivity2 activity;
	
	GroupClickListener(CommentActivity2 activity){
		this.activity=activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// With no groups loaded the tap is consumed and nothing else runs, so the get() in the log
		// line below is never reached on an empty list.
		if (activity.commentGroups == null||activity.commentGroups.size()==0) {
			return true;
		}

		activity.groupPosition = groupPosition;
		activity.isGroupItem=true;

		// 显示 menu 浮层
		activity.showPopupMenu(parent, v);

		Logger.info(activity.TAG, "父节点被点了 id = "+activity.commentGroups.get(groupPosition).id);

		// Returning true keeps the list from expanding or collapsing the group on tap.
		return true;
	}

}
