/*
 * Remove callback for the sutras list; it does nothing, so no course is removed through this path.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.library.dslv.DragSortListView;

class CourseSutrasRemoveListener implements DragSortListView.RemoveListener {
    final CourseSutrasFragment fragment;

    CourseSutrasRemoveListener(CourseSutrasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void remove(int which) {
    }
}
