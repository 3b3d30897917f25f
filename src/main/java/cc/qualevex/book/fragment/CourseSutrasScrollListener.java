/*
 * Shows or hides the sutras fragment's floating header layout as the list scrolls. The layout is
 * shown only while dragging is enabled and the first visible item is past the top row.
 */
package cc.qualevex.book.fragment;

import android.view.View;
import android.widget.AbsListView;

import cc.qualevex.library.utils.Logger;

class CourseSutrasScrollListener implements AbsListView.OnScrollListener {
    final CourseSutrasFragment fragment;

    CourseSutrasScrollListener(CourseSutrasFragment courseSutrasFragment) {
        fragment = courseSutrasFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        Logger.debug(fragment.tag, "initListViewHeader" + firstVisibleItem);
        // For example, with firstVisibleItem at 3 the layout is visible if dragEnabled is true and
        // gone if it is false. With firstVisibleItem at 0 it is always gone.
        if (fragment.dragEnabled) {
            if (firstVisibleItem >= 1) {
                fragment.invisLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.invisLayout.setVisibility(View.GONE);
            }
        } else {
            fragment.invisLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
