/*
 * Reacts to the detail screen's select-all check box. A real change in state is stored in
 * detail.checked and passed on through syncSelectAll(0).
 */
package cc.qualevex.book.fragment;

import android.widget.CompoundButton;

import cc.qualevex.library.utils.Logger;

class DownloadDetailCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadFragmentDetail detail;

    DownloadDetailCheckListener(DownloadFragmentDetail downloadFragmentDetail) {
        detail = downloadFragmentDetail;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.debug(DownloadFragmentDetail.TAG, "initTitle  onCheckedChanged AA");
        // If the new state equals the stored flag, nothing is synced, which stops repeated or
        // echoed callbacks.
        if (isChecked != detail.checked) {
            detail.checked = isChecked;
            detail.syncSelectAll(0);

        }
    }
}
