/*
 * Click handler that closes the EmptyExitDialog it was built with, whatever view was clicked.
 */
package cc.qualevex.library.widget;

import android.view.View;

class EmptyExitDismissListener implements View.OnClickListener {
	
	final EmptyExitDialog dialog;
	
	EmptyExitDismissListener(EmptyExitDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
