/*
 * Click handler that calls the detail fragment's finishSelect on each click.
 */
package cc.qualevex.book.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final DownloadFragmentDetail detail;

    RefreshClickListener(DownloadFragmentDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.finishSelect();
    }
}
