/*
 * Receives the calendar view's double-click on a cell; the body is empty, so a double click has no
 * effect.
 */
package cc.qualevex.calendar;

import java.util.HashMap;

import cc.qualevex.calendar.view.OnDoubleClickedListener;

class CalendarDayPressListener implements OnDoubleClickedListener {
    final CalendarActivity activity;

    CalendarDayPressListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleClicked(HashMap<String, String> item) {
    }
}
