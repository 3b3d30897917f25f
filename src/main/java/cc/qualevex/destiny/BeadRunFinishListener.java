/*
 * Click handler that closes the bead-run activity it was built with by calling its finish method.
 */
package cc.qualevex.destiny;

import android.view.View;

class BeadRunFinishListener implements View.OnClickListener {

	final DestinyBeadRunActivity activity;

	BeadRunFinishListener(DestinyBeadRunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
