/*
 * Click handler for the delete dialog's close icon; like the cancel button, it only dismisses the
 * dialog.
 */
package cc.qualevex.destiny.adapter;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final ResultAdapter owner;
	final Dialog dialog;
	DialogDismissListener(ResultAdapter owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
