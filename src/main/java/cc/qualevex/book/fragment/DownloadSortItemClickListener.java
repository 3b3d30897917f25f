package cc.qualevex.book.fragment;

import android.view.View;

/**
 * Click handler that toggles the row menu of the captured view at its position through the chapter
 * list adapter.
 */
class DownloadSortItemClickListener implements View.OnClickListener {
    final DownloadSortFragment.ChapterListAdapter adapter;
    final View view;
    final int position;

    DownloadSortItemClickListener(DownloadSortFragment.ChapterListAdapter chapterListAdapter,
                                  View view, int position) {
        adapter = chapterListAdapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleMenu(view, position);
    }
}
