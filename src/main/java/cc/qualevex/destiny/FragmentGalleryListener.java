/*
 * Click handler that opens the gallery flow activity with an explicit intent built from the
 * fragment's context.
 */
package cc.qualevex.destiny;

import android.content.Intent;
import android.view.View;

class FragmentGalleryListener implements View.OnClickListener {

	final DestinyFragment fragment;

	FragmentGalleryListener(DestinyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(fragment.context, GalleryFlowActivity.class);
		fragment.startActivity(intent);
	}
}
