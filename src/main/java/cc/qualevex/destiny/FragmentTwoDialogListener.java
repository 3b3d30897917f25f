/*
 * Click handler that shows the fragment's shared intro dialog, then fills it for type 2 through
 * bindIntroDialog.
 */
package cc.qualevex.destiny;

import android.view.View;

class FragmentTwoDialogListener implements View.OnClickListener {

	final DestinyFragment fragment;

	FragmentTwoDialogListener(DestinyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.introDialog.show();
		fragment.bindIntroDialog(fragment.introDialog, 2);
	}
}
