/*
 * Click handler that starts the bead-run activity for the current zhanId, passing zhanId, toolId
 * and direction as string extras.
 */
package cc.qualevex.destiny;

import android.content.Intent;
import android.view.View;

class IntroduceBeadRunListener implements View.OnClickListener {

	final DestinyIntroduceActivity activity;

	IntroduceBeadRunListener(DestinyIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// zhanId 1 maps to toolId "0" and zhanId 2 maps to toolId "1". zhanId 3 returns before
		// anything is started.
		if (activity.zhanId == 1) {
			intent.setClass(activity, DestinyBeadRunActivity.class);
			intent.putExtra("zhanId", Integer.toString(activity.zhanId));
			intent.putExtra("toolId", "0");
		} else if (activity.zhanId == 2) {
			intent.setClass(activity, DestinyBeadRunActivity.class);
			intent.putExtra("zhanId", Integer.toString(activity.zhanId));
			intent.putExtra("toolId", "1");
		} else if (activity.zhanId == 3) {
			// no target set up for this type
			return;
		}
		// direction is sent as "1" on this path, whereas the dice-run listener sends "0".
		intent.putExtra("direction", Integer.toString(1));
		activity.startActivity(intent);
	}
}
