/*
 * Click handler that dismisses the intro dialog it was given and takes no other action on click.
 */
package cc.qualevex.destiny;

import android.view.View;

import cc.qualevex.destiny.widget.dialog.IntroDialog;

class DialogDismissListener2 implements View.OnClickListener {

	final DestinyFragment fragment;
	final IntroDialog dialog;

	DialogDismissListener2(DestinyFragment fragment, IntroDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
