/*
 * Applies a date picked in the popup: it moves the calendar view there and stores year, month, day
 * and pendingDay on the calendar activity.
 */
package cc.qualevex.calendar;

import cc.qualevex.calendar.listener.OnFourIntChangedListener;
import cc.qualevex.library.utils.Logger;

class DatePickedListener implements OnFourIntChangedListener {
    final CalendarDatePickerListener owner;

    DatePickedListener(CalendarDatePickerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(int year, int month, int day, int pendingDay) {
        // Setting the flag makes the next single-click callback load the picked month instead of
        // the clicked cell's.
        owner.activity.pendingOffset = 1;
        Logger.debug(CalendarActivity.TAG, "calendarSelectDate" + year + " == " + month + "  == " + day);
        // month is passed minus one, e.g. month 3 is sent as 2, matching the view's zero-based
        // months.
        owner.activity.cv.ShowBydateChanged(year, month - 1, day);
        owner.activity.year = year;
        owner.activity.month = month;
        owner.activity.day = day;
        owner.activity.pendingDay = pendingDay;
    }
}
