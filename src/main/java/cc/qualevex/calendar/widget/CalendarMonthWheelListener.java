/*
 * When the month wheel stops, stores the item plus 1 as solarMonth in solar mode (calendarType 0)
 * or as lunarMonth otherwise. In both cases it then has the popup refresh its day wheel. Unlike
 * MonthWheelScrollListener, it applies no leap-month shift.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.wheel.OnWheelScrollListener;
import cc.qualevex.wheel.WheelView;
import cc.qualevex.library.utils.Logger;

class CalendarMonthWheelListener implements OnWheelScrollListener {

    final DatePickerPopup owner;
    CalendarMonthWheelListener(DatePickerPopup popup) {
owner=popup;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        if (owner.calendarType == 0) {
            // solar
            owner.solarMonth = wheel.getCurrentItem() + 1;
            Logger.debug(DatePickerPopup.TAG, "new month = " + owner.solarMonth);
        } else {
            // lunar
            int month = wheel.getCurrentItem();

            // Logs the previous lunar month, before the assignment below overwrites it.
            Logger.debug(DatePickerPopup.TAG, "new month1 = " + owner.lunarMonth);
            // The 1-based wheel position, the leap entry counted, as DatePickerPopup reads it.
            owner.lunarMonth = month + 1;
            Logger.debug(DatePickerPopup.TAG, "new month2 = " + owner.lunarMonth);
        }
        // This runs after either branch, so the day wheel always follows the month just stored.
        owner.refreshDayWheel();
    }
}
