/*
 * Dismisses whatever dialog the notification activity holds in its dialog field, read at click
 * time.
 */
package cc.qualevex.news;

import android.view.View;

class DismissMenuClickListener implements View.OnClickListener {
	final UserNotificationActivity activity;

	DismissMenuClickListener(UserNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
