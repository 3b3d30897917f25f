/*
 * When the month wheel stops, this stores the chosen month in SelectScheduleTime and then calls
 * updateDay so the day wheel can follow. For year type 0 the month is the item plus one; otherwise
 * the item is mapped to a lunar month number using the leap index of lunarYear.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.wheel.OnWheelScrollListener;
import cc.qualevex.wheel.WheelView;

class ScheduleMonthScrollListener implements OnWheelScrollListener {
    final SelectScheduleTime time;

    ScheduleMonthScrollListener(SelectScheduleTime time) {
        this.time = time;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        if (time.mYearType == 0) {
            // 滚动结束，获取到月份
            time.solarMonth = wheel.getCurrentItem() + 1;
            Logger.debug("SelectScheduleTime.class", "new month = " + time.solarMonth);
        } else {
            // 阴历
            int index = wheel.getCurrentItem();
            Logger.debug("SelectScheduleTime.class", "new month1 = " + time.lunarMonth);
            int inx = time.calendarChinese.getLeapMonthIndex(time.lunarYear);
            if (inx < 0) { // year without a leap month
                time.lunarMonth = index + 1;
            } else { // year with a leap month
                // Items past the leap index drop by one: with a leap index of 4, items 4 and 5
                // both give month 5 and item 6 gives month 6; no leap flag is recorded here.
                if (index > inx) time.lunarMonth = index;
                else time.lunarMonth = index + 1;
            }
            Logger.debug("SelectScheduleTime.class", "new month2 = " + time.lunarMonth);
        }
        time.updateDay();
    }
}
