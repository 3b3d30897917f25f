/*
 * A click does exactly what RefreshClickListener does: it calls finishSelect on the detail
 * fragment.
 */
package cc.qualevex.book.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final DownloadFragmentDetail detail;

    ReloadClickListener(DownloadFragmentDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.finishSelect();
    }
}
