/*
 * Click handler that launches the result activity through an explicit intent, taking the
 * fragment's context as the source and having the fragment start it.
 */
package cc.qualevex.destiny;

import android.content.Intent;
import android.view.View;

class FragmentResultClickListener implements View.OnClickListener {

	final DestinyFragment fragment;

	FragmentResultClickListener(DestinyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.context, DestinyResultActivity.class);
		fragment.startActivity(intent);
	}
}
