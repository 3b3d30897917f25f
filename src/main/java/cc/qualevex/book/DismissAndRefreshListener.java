/*
 * Click listener that first dismisses its StandardDialog and then calls the download activity's
 * startDownload, so the dialog is closed before the download begins.
 */
package cc.qualevex.book;

import android.view.View;

import cc.qualevex.library.widget.StandardDialog;

class DismissAndRefreshListener implements View.OnClickListener {
    final DownloadActivity activity;
    final StandardDialog dialog;

    DismissAndRefreshListener(DownloadActivity activity,
                              StandardDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startDownload();
    }
}
