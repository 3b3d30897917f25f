/*
 * Dialog button handler that stores remind = 1 in the given preferences; RemindNoListener writes 0
 * under the same key. apply writes in the background, so the click does not wait on disk.
 */
package cc.qualevex.falv;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * 提醒：是
 */
class RemindYesListener implements DialogInterface.OnClickListener {
	final SharedPreferences preferences;
    final MainActivity activity;

    RemindYesListener(MainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        preferences.edit().putInt("remind", 1).apply();
    }
}
