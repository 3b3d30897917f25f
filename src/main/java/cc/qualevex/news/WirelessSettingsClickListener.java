/*
 * Click handler that opens the system wireless settings screen from the notification activity by
 * starting an intent with the wireless settings action.
 */
package cc.qualevex.news;

import android.content.Intent;
import android.view.View;

class WirelessSettingsClickListener implements View.OnClickListener {
	final UserNotificationActivity activity;

	WirelessSettingsClickListener(UserNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent settingsIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		activity.startActivity(settingsIntent);
	}
}
