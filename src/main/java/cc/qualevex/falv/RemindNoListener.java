/*
 * Dialog button handler that stores remind = 0 in the given preferences; RemindYesListener writes
 * 1 under the same key. apply writes in the background, so the click does not wait on disk.
 */
package cc.qualevex.falv;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * 提醒：否
 */
class RemindNoListener implements DialogInterface.OnClickListener {
	final SharedPreferences preferences;
    final MainActivity activity;

    RemindNoListener(MainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        preferences.edit().putInt("remind", 0).apply();
    }
}
