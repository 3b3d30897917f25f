/*
 * Click handler for a group row's add icon. With a logged-in cached user, it copies that user's id
 * into the adapter and calls followGroup for the group at the captured position; otherwise it
 * defers to CommonUtils.ensureLoggedIn.
 */
package cc.qualevex.falv.adapter;

import android.view.View;

import cc.qualevex.library.utils.CommonUtils;

class GroupAddClickListener implements View.OnClickListener {
	final GroupListAdapter owner;
	final int position;

	GroupAddClickListener(GroupListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if ((this.owner.user != null)
				&& (this.owner.user.getSession_token().length() > 0)) {
			this.owner.userId = this.owner.user.getUser_id();
			this.owner.followGroup(
					this.owner.groups.get(this.position), view);
		} else {
			CommonUtils.ensureLoggedIn(this.owner.context);
		}
	}
}
