/*
 * Click handler that starts the dice-run activity for the current zhanId, passing zhanId, toolId
 * and direction as string extras.
 */
package cc.qualevex.destiny;

import android.content.Intent;
import android.view.View;

class IntroduceDiceRunListener implements View.OnClickListener {

	final DestinyIntroduceActivity activity;

	IntroduceDiceRunListener(DestinyIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		// Only zhanId 1 and 2 start anything, mapped to toolId "0" and "1". Every other value
		// returns without starting an activity.
		if (activity.zhanId == 1) {
			intent.setClass(activity, DestinyDiceRunActivity.class);
			intent.putExtra("zhanId", Integer.toString(activity.zhanId));
			intent.putExtra("toolId", "0");
		} else if (activity.zhanId == 2) {
			intent.setClass(activity, DestinyDiceRunActivity.class);
			intent.putExtra("zhanId", Integer.toString(activity.zhanId));
			intent.putExtra("toolId", "1");
		} else {
			return;
		}

		// direction is always "0" on this path, which sets it apart from the bead-run launch.
		intent.putExtra("direction", Integer.toString(0));
		activity.startActivity(intent);
	}
}
