/*
 * Scrolls the calendar's scroll view to its bottom; it is posted by the expand branch of the
 * toggle listener.
 */
package cc.qualevex.calendar;

import android.widget.ScrollView;

class CalendarCaixiScrollRunnable implements Runnable {
    final CalendarCaixiToggleListener owner;

    CalendarCaixiScrollRunnable(CalendarCaixiToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
