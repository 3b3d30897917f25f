/*
 * Cancel button handler for the title-edit dialog that cancels the dialog it holds and leaves the
 * activity's title unchanged.
 */
package cc.qualevex.destiny;

import android.app.Dialog;
import android.view.View;

class ShareDialogCancelListener implements View.OnClickListener {

	final ResultDetailEditListener owner;
	final Dialog dialog;

	ShareDialogCancelListener(ResultDetailEditListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
