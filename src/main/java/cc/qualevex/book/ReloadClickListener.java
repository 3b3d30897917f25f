/*
 * Click listener that calls the download activity's handleBack, whatever view was clicked.
 */
package cc.qualevex.book;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final DownloadActivity activity;

    ReloadClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
