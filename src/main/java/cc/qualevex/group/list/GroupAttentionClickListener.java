/*
 * Click handler for a group row's follow button at a fixed position. It rereads the saved user.
 * With a non-empty session token it copies the user id and token into the adapter and sends the
 * follow request for that row's group; otherwise it calls the login check.
 */
package cc.qualevex.group.list;

import android.view.View;

import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

class GroupAttentionClickListener implements View.OnClickListener {
	final GroupsAdapter adapter;
	final int position;

	GroupAttentionClickListener(GroupsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.user = UserPrefs.getUser(adapter.context);
		if (adapter.user != null && adapter.user.getSession_token().length() > 0) {
			adapter.userId = adapter.user.getUser_id();
			adapter.sessionToken = adapter.user.getSession_token();
			// attentionGroup reads userId and sessionToken, so both are set just above before the
			// call.
			adapter.attentionGroup(adapter.groups.get(position));

			Logger.debug(adapter.logTag, "isFastDoubleClick" + CommonUtils.isFastClick());
		} else {
			CommonUtils.ensureLoggedIn(adapter.context);
		}
	}
}
