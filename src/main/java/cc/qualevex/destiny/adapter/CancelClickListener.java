/*
 * Click handler for the delete dialog's cancel button; it only dismisses the dialog and leaves the
 * record untouched.
 */
package cc.qualevex.destiny.adapter;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ResultAdapter owner;
	final Dialog dialog;
	CancelClickListener(ResultAdapter owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
