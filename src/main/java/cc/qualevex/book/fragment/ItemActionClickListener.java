/*
 * Per-row action button handler made by the chapter adapter; it keeps the row's DownloadInfo, view
 * and position from when it was created and forwards them to the detail fragment's handleItemClick
 * when tapped.
 */
package cc.qualevex.book.fragment;

import android.view.View;

import cc.qualevex.book.DownloadInfo;

class ItemActionClickListener implements View.OnClickListener {
    final DownloadFragmentDetail.ChapterAdapter item;
    final DownloadInfo info;
    final View view;
    final int position;

    ItemActionClickListener(DownloadFragmentDetail.ChapterAdapter item, DownloadInfo info,
            View view, int position) {
        this.item = item;
        this.info = info;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        item.detail.handleItemClick(info, view, position);
    }
}
