/*
 * Drop handler for the sutras course list. It reorders the courses, reloads them with a new load
 * task and marks the order as changed.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.library.dslv.DragSortListView;

class CourseSutrasDragListener implements DragSortListView.DropListener {
    final CourseSutrasFragment fragment;

    CourseSutrasDragListener(CourseSutrasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void drop(int from, int to) {
        // Dropping an item on its own position changes nothing and leaves orderChanged as it was.
        if (from != to) {
            fragment.reorderCourses(from, to);
            fragment.new CourseLoadTask().execute();
            fragment.orderChanged = true;
        }
    }
}
