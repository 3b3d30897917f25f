/*
 * DragSortListView remove callback for DownloadSortFragment that keeps a reference to the fragment
 * but ignores every removal.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.library.dslv.DragSortListView;

class SortRemoveListener implements DragSortListView.RemoveListener {
    final DownloadSortFragment fragment;

    SortRemoveListener(DownloadSortFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The body is empty, so no state changes here.
     */
    @Override
    public void remove(int which) {
    }

}
