/*
 * When the SelectScheduleTime day wheel stops, this stores item plus one as both solarDay and
 * lunarDay, so item 0 is day 1; no wheel is rebuilt here.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.wheel.OnWheelScrollListener;
import cc.qualevex.wheel.WheelView;

class ScheduleDayScrollListener implements OnWheelScrollListener {
    final SelectScheduleTime time;

    ScheduleDayScrollListener(SelectScheduleTime time) {
        this.time = time;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        //时间兼容阴阳历
        time.solarDay = wheel.getCurrentItem() + 1;
        time.lunarDay = time.solarDay;
        Logger.debug("SelectScheduleTime.class", "new day = " + time.solarDay);
    }
}
