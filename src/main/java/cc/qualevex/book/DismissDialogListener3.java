/*
 * Click listener whose only action is dismissing the given StandardDialog; the clicked view and
 * the activity reference play no part.
 */
package cc.qualevex.book;

import android.view.View;

import cc.qualevex.library.widget.StandardDialog;

class DismissDialogListener3 implements View.OnClickListener {
    final DownloadActivity activity;
    final StandardDialog dialog;

    DismissDialogListener3(DownloadActivity activity,
                           StandardDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
