/*
 * Close handler for the dice-run screen that releases the activity's resources and requests
 * garbage collection before finishing the activity.
 */
package cc.qualevex.destiny;

import android.view.View;

class DiceRunCloseListener implements View.OnClickListener {

	final DestinyDiceRunActivity activity;

	DiceRunCloseListener(DestinyDiceRunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.releaseResources();
		System.gc();
		activity.finish();
	}
}
