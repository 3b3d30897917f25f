/*
 * Click handler that dismisses the dialog given at construction and does nothing else to the
 * notification activity.
 */
package cc.qualevex.news;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
	final UserNotificationActivity activity;
	final Dialog dialog;

	DismissDialogClickListener2(UserNotificationActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
