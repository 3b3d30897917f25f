/*
 * Delete action for a downloaded chapter row. It hides the row's menu and pauses playback, then
 * deletes the chapter from the database. It removes the row from both lists and refreshes the read
 * button, the adapter and the empty layout.
 */
package cc.qualevex.book.fragment;

import android.view.View;

class DownloadItemDeleteListener implements View.OnClickListener {
    final DownloadSortFragment.ChapterListAdapter adapter;
    final DownloadSortFragment.ChapterViewHolder viewHolder;
    final int position;

    DownloadItemDeleteListener(DownloadSortFragment.ChapterListAdapter chapterListAdapter,
                               DownloadSortFragment.ChapterViewHolder chapterViewHolder, int i) {
        adapter = chapterListAdapter;
        viewHolder = chapterViewHolder;
        position = i;
    }

    @Override
    public void onClick(View v) {
        viewHolder.clickMenu.setVisibility(View.GONE);

        // Playback is paused before the chapter is removed from storage.
        adapter.sortFragment.pausePlayback();
        adapter.sortFragment.chapterDb.deleteCourseChapter(adapter.sortFragment.writableDb,
                adapter.sortFragment.courseId,
                adapter.sortFragment.chapterEntities.get(position).itemId);

        // Both lists lose the same index, so downloadsList and chapterEntities must stay aligned
        // position for position.
        adapter.sortFragment.downloadsList.remove(position);

        adapter.sortFragment.chapterEntities.remove(position);
        adapter.sortFragment.editorActivity.refreshReadButton();
        adapter.sortFragment.adapter.notifyDataSetChanged();
        adapter.sortFragment.updateEmptyLayout();
    }
}
