/*
 * Click handler that starts the system wireless settings screen with a
 * Settings.ACTION_WIRELESS_SETTINGS intent, launched from the notification activity.
 */
package cc.qualevex.news;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class OpenWirelessSettingsClickListener implements View.OnClickListener {

    final SystemNotificationActivity activity;

    OpenWirelessSettingsClickListener(SystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent settingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        activity.startActivity(settingsIntent);
    }
}
