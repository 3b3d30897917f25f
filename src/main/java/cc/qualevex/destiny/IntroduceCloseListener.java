/*
 * Click handler that closes the introduce activity by calling its finish method.
 */
package cc.qualevex.destiny;

import android.view.View;

class IntroduceCloseListener implements View.OnClickListener {

	final DestinyIntroduceActivity activity;

	IntroduceCloseListener(DestinyIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
