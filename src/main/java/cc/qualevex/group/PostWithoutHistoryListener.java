/*
 * Dialog button handler that saves isShowHistory as false. Then, if the activity has group info,
 * it opens PostingActivity with request code 199, passing that group info and the user id; the
 * entity is read from the activity at click time.
 */
package cc.qualevex.group;

import android.content.DialogInterface;
import android.content.Intent;

class PostWithoutHistoryListener implements DialogInterface.OnClickListener {
	final GroupListActivity activity;

	PostWithoutHistoryListener(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.prefsEditor.putBoolean("isShowHistory", false);
		activity.prefsEditor.commit();

		if (activity.groupInfo != null) {
			Intent intent = new Intent();
			intent.setClass(activity.context, PostingActivity.class);
			intent.putExtra("groupFirstEntity", activity.groupInfo);
			intent.putExtra("userId", activity.userId);
			activity.startActivityForResult(intent, 199);
		}
	}
}
