package cc.qualevex.book;

import android.view.View;

import cc.qualevex.library.widget.StandardDialog;

class DismissDialogListener3 implements View.OnClickListener {
    final DownloadActivity activity;
    final StandardDialog dialog;

    DismissDialogListener3(DownloadActivity paramDownloadActivity,
                           StandardDialog paramStandardDialog) {
        this.activity = paramDownloadActivity;
        this.dialog = paramStandardDialog;
    }

    @Override
    public void onClick(View paramView) {
        // Only dismisses the dialog. The activity reference is not used here.
        this.dialog.dismiss();
    }
}
