/*
 * Click handler that passes a row's DownloadInfo, view and position to the sort fragment's
 * onItemClick.
 */
package cc.qualevex.book.fragment;

import android.view.View;

import cc.qualevex.book.DownloadInfo;

class DownloadOptionClickListener implements View.OnClickListener {
    final DownloadSortFragment.ChapterListAdapter adapter;
    final DownloadInfo downloadInfo;
    final View view;
    final int position;

    DownloadOptionClickListener(DownloadSortFragment.ChapterListAdapter chapterListAdapter,
                                DownloadInfo downloadInfo, View view, int position) {
        adapter = chapterListAdapter;
        this.downloadInfo = downloadInfo;
        this.view = view;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        // The values given to the constructor are used, not the view that was clicked.
        adapter.sortFragment.onItemClick(downloadInfo, view, position);
    }
}
