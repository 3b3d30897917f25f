/*
 * Dialog button handler that saves isShowHistory as true. Then, if the activity has group info, it
 * opens PostingActivity with request code 199, passing the entity given at construction and the
 * user id.
 */
package cc.qualevex.group;

import android.content.DialogInterface;
import android.content.Intent;

import cc.qualevex.group.entity.GroupFirstEntity;

class PostWithHistoryListener implements DialogInterface.OnClickListener {
	final GroupListActivity activity;
	final GroupFirstEntity entity;

	PostWithHistoryListener(GroupListActivity activity, GroupFirstEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.prefsEditor.putBoolean("isShowHistory", true);
		// commit writes the preference synchronously, before the new activity is launched.
		activity.prefsEditor.commit();

		if (activity.groupInfo != null) {
			Intent intent = new Intent();
			intent.setClass(activity.context, PostingActivity.class);
			intent.putExtra("groupFirstEntity", entity);
			intent.putExtra("userId", activity.userId);
			activity.startActivityForResult(intent, 199);
		}
	}
}
