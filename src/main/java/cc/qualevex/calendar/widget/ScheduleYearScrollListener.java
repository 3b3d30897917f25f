/*
 * When the year wheel stops, this sets both solarYear and lunarYear to item plus 1900, so item 0
 * is 1900, and then calls updateMonth so the month wheel follows the new year.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.wheel.OnWheelScrollListener;
import cc.qualevex.wheel.WheelView;

class ScheduleYearScrollListener implements OnWheelScrollListener {
    final SelectScheduleTime time;

    ScheduleYearScrollListener(SelectScheduleTime time) {
        this.time = time;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        //时间兼容阴阳历
        time.solarYear = time.lunarYear = (wheel.getCurrentItem() + 1900);
        Logger.debug("SelectScheduleTime.class", "new year = " + time.solarYear);
        time.updateMonth();
    }
}
