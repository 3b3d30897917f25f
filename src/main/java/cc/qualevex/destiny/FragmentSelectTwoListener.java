/*
 * Click handler that opens the fragment's introduce screen for type 2.
 */
package cc.qualevex.destiny;

import android.view.View;

class FragmentSelectTwoListener implements View.OnClickListener {

	final DestinyFragment fragment;

	FragmentSelectTwoListener(DestinyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openIntroduce(2);
	}
}
