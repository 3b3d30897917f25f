/*
 * Click handler that opens the fragment's introduce screen for type 1.
 */
package cc.qualevex.destiny;

import android.view.View;

class FragmentSelectOneListener implements View.OnClickListener {

	final DestinyFragment fragment;

	FragmentSelectOneListener(DestinyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openIntroduce(1);
	}
}
