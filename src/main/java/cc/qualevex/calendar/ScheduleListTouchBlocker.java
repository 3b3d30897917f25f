package cc.qualevex.calendar;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns true for every event, down included, so the view's own click handling never runs either.
 */
class ScheduleListTouchBlocker implements View.OnTouchListener{
    final ScheduleListActivity activity;

    ScheduleListTouchBlocker(ScheduleListActivity activity){
        this.activity = activity;
    }
    // consumes every touch so it does not reach the views below
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
