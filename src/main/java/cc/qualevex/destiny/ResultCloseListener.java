/*
 * Click handler that closes the result activity by calling its finish method.
 */
package cc.qualevex.destiny;

import android.view.View;

class ResultCloseListener implements View.OnClickListener {

	final DestinyResultActivity activity;

	ResultCloseListener(DestinyResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
