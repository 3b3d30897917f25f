/*
 * Removes the captured group through the fragment, then closes the options dialog. Because removal
 * runs first, the dialog stays up until removeGroup returns.
 */
package cc.qualevex.group;

import android.view.View;

import cc.qualevex.common.entity.GroupEntity;

class GroupActionClickListener implements View.OnClickListener
{
	private final GroupEntity entity;
	private final GroupFragment fragment;

	GroupActionClickListener(GroupFragment fragment, GroupEntity entity) {
		super();
		this.fragment = fragment;
		this.entity = entity;
	}

	@Override
	public void onClick(View v)
	{
		fragment.removeGroup(entity);
		fragment.optionsDialog.dismiss();
	}
}
