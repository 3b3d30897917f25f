/*
 * Cancel button of a dialog: it closes the activity's progress dialog when one exists, then its
 * own dialog, and stays on the posting screen.
 */
package cc.qualevex.group;

import android.view.View;

import cc.qualevex.library.widget.StandardDialog;

class CancelDialogListener implements View.OnClickListener {
    final StandardDialog dialog;
    final PostingActivity activity;

    CancelDialogListener(PostingActivity activity, StandardDialog dialog) {
		this.activity = activity;
        this.dialog = dialog;
	}

    @Override
    public void onClick(View view) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        dialog.dismiss();
    }
}
