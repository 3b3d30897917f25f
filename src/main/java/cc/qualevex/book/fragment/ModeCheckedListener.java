/*
 * Keeps the detail fragment's checked flag in step with a toggle; only a real change updates the
 * flag and then calls syncSelectAll(1), so repeated callbacks with the same state do nothing.
 */
package cc.qualevex.book.fragment;

import android.widget.CompoundButton;

import cc.qualevex.library.utils.Logger;

/**
 *
 * Checked listener
 *
 */
class ModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadFragmentDetail detail;

    ModeCheckedListener(DownloadFragmentDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.debug(DownloadFragmentDetail.TAG, "initTitle  onCheckedChanged BB");
        if (isChecked != detail.checked) {
            detail.checked = isChecked;
            detail.syncSelectAll(1);
        }
    }
}
