/*
 * Remove callback for the course sort list; it does nothing, so no item is removed from the list
 * or storage.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.library.dslv.DragSortListView;

class CourseSortRemoveListener implements DragSortListView.RemoveListener {
    final CourseSortFragment fragment;

    CourseSortRemoveListener(CourseSortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void remove(int which) {
    }
}
