/*
 * Click handler on a downloaded chapter row that opens the loop-times dialog for that row's
 * chapter.
 */
package cc.qualevex.book.fragment;

import android.view.View;

class DownloadChapterClickListener implements View.OnClickListener {
    final DownloadSortFragment.ChapterListAdapter adapter;
    final int position;

    DownloadChapterClickListener(DownloadSortFragment.ChapterListAdapter chapterListAdapter, int i) {
        adapter = chapterListAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // The chapter id is taken from downloadsList at the stored position when the click
        // happens.
        adapter.sortFragment.showLoopTimesDialog(adapter.sortFragment.downloadsList
                .get(position).getChapterId());
    }
}
