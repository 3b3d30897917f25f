package cc.qualevex.destiny;

import android.view.View;

/**
 * Shows the intro dialog configured for choice 1.
 */
class FragmentOneDialogListener implements View.OnClickListener {

	final DestinyFragment fragment;

	FragmentOneDialogListener(DestinyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		// The dialog is shown first and then filled, so bindIntroDialog gets an already visible
		// dialog.
		fragment.introDialog.show();
		fragment.bindIntroDialog(fragment.introDialog, 1);
	}
}
