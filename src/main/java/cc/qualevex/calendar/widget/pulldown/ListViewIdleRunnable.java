/*
 * Reports the list's first visible position and its count of attached child views to the idle
 * listener when one is set, and does nothing otherwise.
 */
package cc.qualevex.calendar.widget.pulldown;

class ListViewIdleRunnable implements Runnable {
    private final PullDownView pullDownView;

    ListViewIdleRunnable(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    @Override
    public void run() {
        if (pullDownView.mOnListViewIdleListener != null) {
            int firstVisibleItem = pullDownView.mListView.getFirstVisiblePosition();
            int visibleItemCount = pullDownView.mListView.getChildCount();
            pullDownView.mOnListViewIdleListener.onListViewIdle(firstVisibleItem, visibleItemCount);
        }
    }
}
