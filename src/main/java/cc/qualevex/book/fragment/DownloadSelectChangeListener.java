/*
 * Keeps the sort fragment's addList in step with the row check boxes. Checking adds the row's
 * DownloadInfo unless one with the same id is already there, and unchecking removes it. The info's
 * selected flag then follows the box.
 */
package cc.qualevex.book.fragment;

import android.widget.CompoundButton;

import cc.qualevex.book.DownloadInfo;
import cc.qualevex.library.utils.Logger;

class DownloadSelectChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadSortFragment.ChapterListAdapter adapter;
    final int position;
    final DownloadInfo downloadInfo;

    DownloadSelectChangeListener(DownloadSortFragment.ChapterListAdapter chapterListAdapter, int position,
                                 DownloadInfo downloadInfo) {
        adapter = chapterListAdapter;
        this.position = position;
        this.downloadInfo = downloadInfo;


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only acts when the button's Integer tag still equals this listener's position, so calls
        // from a view bound to another row are ignored.
        if (position == (Integer) buttonView.getTag()) {
            if (isChecked) {
                // An entry with the same id is already selected: leave everything as it is
                for (DownloadInfo item : adapter.sortFragment.addList) {
                    if (downloadInfo.getId() == item.getId()) return;
                }
                adapter.sortFragment.addList.add(downloadInfo);
                Logger.info("DownloadSortFragment",
                        "addList add" + downloadInfo.toString());
            } else {
                // remove uses the list's object equality, so only an equal DownloadInfo is taken
                // out.
                adapter.sortFragment.addList.remove(downloadInfo);
                Logger.info("DownloadSortFragment", "addList remove"
                        + downloadInfo.toString());
            }
            // Not reached on a duplicate add, because the early return also leaves the selected
            // flag unchanged.
            downloadInfo.setAddSelected(isChecked);
        }
    }
}
