package cc.qualevex.calendar;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true for every touch, down included, also stops the date layout's own click handling.
 */
class BirthdayEditDateTouchBlocker implements View.OnTouchListener {
    final BirthdayEditDatePickListener datePickListener;

    BirthdayEditDateTouchBlocker(final BirthdayEditDatePickListener datePickListener) {
        this.datePickListener = datePickListener;
    }

    // consumes every touch so it does not reach the views below
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
