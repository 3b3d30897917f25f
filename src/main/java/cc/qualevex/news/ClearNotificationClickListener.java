/*
 * Click handler for a confirm button: it asks the notification activity to clear its messages,
 * then dismisses the dialog that was passed in with it.
 */
package cc.qualevex.news;

import android.app.Dialog;
import android.view.View;

class ClearNotificationClickListener implements View.OnClickListener {
	final UserNotificationActivity activity;
	final Dialog dialog;

	ClearNotificationClickListener(UserNotificationActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.clearMessages();
		dialog.dismiss();
	}
}
