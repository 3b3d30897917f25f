/*
 * Handles the cancel-follow choice in the options dialog. A user with a non-empty session token
 * gets cancelFollowGroup for the captured group; anyone else is sent through ensureLoggedIn.
 */
package cc.qualevex.group;

import android.view.View;

import cc.qualevex.common.entity.GroupEntity;
import cc.qualevex.library.utils.CommonUtils;

class AttentionClickListener implements View.OnClickListener
{
	private final GroupEntity entity;
	private final GroupFragment fragment;

	AttentionClickListener(GroupFragment fragment, GroupEntity entity) {
		super();
		this.fragment = fragment;
		this.entity = entity;
	}

	@Override
	public void onClick(View v)
	{
		if (fragment.currentUser != null && fragment.currentUser.getSession_token().length() > 0)
		{
			fragment.cancelFollowGroup(entity);
		}
		else
		{
			CommonUtils.ensureLoggedIn(fragment.context);
		}
		// The dialog is dismissed on both branches, so it closes even when login is required.
		fragment.optionsDialog.dismiss();
	}
}
