/*
 * Click handler for the list's refresh control: resets the activity's state view with both flags
 * false, then requests the group info again.
 */
package cc.qualevex.group;

import android.view.View;

class GroupListRefreshClickListener implements View.OnClickListener {
	final GroupListActivity activity;

	GroupListRefreshClickListener(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showState(false, false);
		activity.loadGroupInfo();
	}
}
