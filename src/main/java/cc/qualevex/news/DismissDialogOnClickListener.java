/*
 * Closes the dialog it was built with when the bound view is clicked, taking no other action on
 * the activity.
 */
package cc.qualevex.news;

import android.app.Dialog;
import android.view.View;

class DismissDialogOnClickListener implements View.OnClickListener {
	final UserNotificationActivity activity;
	final Dialog dialog;

	DismissDialogOnClickListener(UserNotificationActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
