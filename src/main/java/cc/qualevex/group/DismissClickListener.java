/*
 * Closes the fragment's options dialog without acting on the group it was opened for.
 */
package cc.qualevex.group;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	private final GroupFragment fragment;

	DismissClickListener(GroupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.optionsDialog.dismiss();
	}
}
