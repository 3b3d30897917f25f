/*
 * Implements all five ScrollOverTouchListener callbacks by returning false and taking no other
 * action. Each callback receives the motion event and, where given, the delta, but ignores them.
 * The ScrollOverListView passed in is only stored.
 */
package cc.qualevex.calendar.widget.pulldown;

import android.view.MotionEvent;

class ScrollOverNoOpListener implements ScrollOverListView.ScrollOverTouchListener {
    private final ScrollOverListView scrollListView;

    ScrollOverNoOpListener(ScrollOverListView scrollListView) {
	    this.scrollListView = scrollListView;
    }

    @Override
    public boolean onListViewBottomAndPullUp(MotionEvent ev, int delta) {
        return false;
    }

    @Override
    public boolean onListViewTopAndPullDown(MotionEvent ev, int delta) {
        return false;
    }

    @Override
    public boolean onMotionDown(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onMotionMove(MotionEvent ev, int delta) {
        return false;
    }

    @Override
    public boolean onMotionUp(MotionEvent ev) {
        return false;
    }
}
