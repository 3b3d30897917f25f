/*
 * Confirm-button handler on the system notification screen: it calls the activity's
 * clearAllMessages, then dismisses the dialog it was built with.
 */
package cc.qualevex.news;

import android.app.Dialog;
import android.view.View;

class SystemNotificationClickListener implements View.OnClickListener {
	final SystemNotificationActivity activity;
	final Dialog dialog;

	SystemNotificationClickListener(SystemNotificationActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.clearAllMessages();
		dialog.dismiss();
	}
}
