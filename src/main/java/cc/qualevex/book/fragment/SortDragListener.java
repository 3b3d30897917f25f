package cc.qualevex.book.fragment;

import cc.qualevex.library.dslv.DragSortListView;

/**
 *
 * We do the sorting. Save the sort database on the background.
 *
 */
class SortDragListener implements DragSortListView.DropListener {
    final DownloadSortFragment fragment;

    SortDragListener(DownloadSortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void drop(int from, int to) {
        // Equal positions mean nothing moved, so there is no swap and no save task. isLoading is
        // set after the save starts.
        if (from != to) {
            fragment.swapItem(from, to);
            fragment.new ChapterLoadTask().execute();
            fragment.isLoading = true;
        }
    }

}
