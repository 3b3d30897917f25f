/*
 * Drop handler for the chapter sort list: it swaps the two chapters in the fragment and then runs
 * a query task for the course id.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.library.dslv.DragSortListView;

class CourseSortDragListener implements DragSortListView.DropListener {
    final CourseSortFragment fragment;

    CourseSortDragListener(CourseSortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void drop(int from, int to) {
        // A drop on its own position is ignored, so no swap and no task run.
        if (from != to) {
            fragment.swapChapters(from, to);
            // Persist the new order of the course
            fragment.new ChapterQueryTask().execute(fragment.courseId);
        }
    }
}
