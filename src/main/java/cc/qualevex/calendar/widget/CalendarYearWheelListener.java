/*
 * When the year wheel stops, sets solarYear and lunarYear to the same value, the item plus 1900,
 * so item 0 is 1900 and item 120 is 2020. It then has the popup refresh its month wheel.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.wheel.OnWheelScrollListener;
import cc.qualevex.wheel.WheelView;
import cc.qualevex.library.utils.Logger;

class CalendarYearWheelListener implements OnWheelScrollListener {

    final DatePickerPopup owner;
    CalendarYearWheelListener(DatePickerPopup popup) {
owner=popup;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        owner.solarYear = owner.lunarYear = wheel.getCurrentItem() + 1900;
        Logger.debug(DatePickerPopup.TAG, "new year = " + owner.solarYear);
        owner.refreshMonthWheel();
    }
}
