/*
 * Dialog click handler whose only action, for any button id, is to dismiss the dialog it is
 * attached to.
 */
package cc.qualevex.fotang;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final BuddhaMachineActivity activity;
	
	DismissDialogListener(BuddhaMachineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}

}
