/*
 * Keeps the download activity's select-all state in step with a checkbox. It acts only when the
 * new checked state differs from allSelected.
 */
package cc.qualevex.book;

import android.widget.CompoundButton;

import cc.qualevex.library.utils.Logger;

class DownloadCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadActivity activity;

    DownloadCheckedListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        Logger.debug(DownloadActivity.TAG, "initTitle  onCheckedChanged AA");
        // allSelected is updated before setChecked, so a nested callback with the same value fails
        // this check and does nothing.
        if (activity.allSelected.booleanValue() != isChecked) {//选择状态
            activity.allSelected = isChecked;
            activity.selectCheckBox.setChecked(activity.allSelected);

            if (activity.allSelected) {
                // The fragment flag is set to the opposite of the new state just before
                // toggleSelectAll is called.
                activity.detailFragment.allSelected = false;
            } else {
                activity.detailFragment.allSelected = true;
            }
            activity.detailFragment.toggleSelectAll();
        }
    }
}
