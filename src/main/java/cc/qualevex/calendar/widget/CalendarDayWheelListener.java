/*
 * When the day wheel stops, stores its position plus 1 in both lunarDay and solarDay of the popup,
 * so item 14 becomes day 15 in either calendar, and logs the new value.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.wheel.OnWheelScrollListener;
import cc.qualevex.wheel.WheelView;
import cc.qualevex.library.utils.Logger;

class CalendarDayWheelListener implements OnWheelScrollListener {

    final DatePickerPopup owner;
    CalendarDayWheelListener(DatePickerPopup popup) {
owner=popup;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        owner.lunarDay = owner.solarDay = wheel.getCurrentItem() + 1;
        Logger.debug(DatePickerPopup.TAG, "new day = " + owner.solarDay);
    }
}
