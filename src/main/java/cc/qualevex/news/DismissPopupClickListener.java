/*
 * Click handler that closes the notification activity's dialog field, looked up when clicked
 * rather than stored.
 */
package cc.qualevex.news;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
	final UserNotificationActivity activity;

	DismissPopupClickListener(UserNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
