/*
 * Deletes the download at the captured row position by passing that entry of the detail fragment's
 * downloadsList to deleteDownload; the position is fixed when the listener is made.
 */
package cc.qualevex.book.fragment;

import android.view.View;

class RemoveDownloadClickListener implements View.OnClickListener {
    final DownloadFragmentDetail.ChapterAdapter item;
    final int position;

    RemoveDownloadClickListener(DownloadFragmentDetail.ChapterAdapter item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        item.detail.deleteDownload(item.detail.downloadsList
                .get(position));
    }
}
