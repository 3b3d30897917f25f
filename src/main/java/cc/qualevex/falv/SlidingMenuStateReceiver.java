/*
 * Receiver that toggles the main activity's sliding menu when a "sliding_menu_state" broadcast
 * carries isShow equal to 1.
 */
package cc.qualevex.falv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SlidingMenuStateReceiver extends BroadcastReceiver {
	final MainActivity activity;

	SlidingMenuStateReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("sliding_menu_state")) {
			// A missing extra defaults to 0, so nothing happens without an explicit 1.
			int isShow = intent.getIntExtra("isShow", 0);
			if (isShow == 1) {
				activity.slidingMenu.toggle();
			}
		}

	}
}
