/*
 * When the SelectTimeLayout month wheel stops, turns its item into a month number and then calls
 * updateDay in both modes. In solar mode (mYearType 0) the month is the item plus 1. In lunar
 * mode, the year's leap-month index decides whether the item is shifted.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.wheel.OnWheelScrollListener;
import cc.qualevex.wheel.WheelView;
import cc.qualevex.library.utils.Logger;

class MonthWheelScrollListener implements OnWheelScrollListener {

    final SelectTimeLayout owner;
    MonthWheelScrollListener(SelectTimeLayout selectTimeLayout) {owner=selectTimeLayout;

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        if (owner.mYearType == 0) {
            // solar
            owner.solarMonth = wheel.getCurrentItem() + 1;
            Logger.debug("SelectTimeLayout.class", "new month = " + owner.solarMonth);
        } else {
            // lunar
            int month = wheel.getCurrentItem();

            Logger.debug("SelectTimeLayout.class", "new month1 = " + owner.lunarMonth);
            int leapMonth = owner.calendarChinese.getLeapMonthIndex(owner.lunarYear);
            // items after the leap month are shifted by one
            if (leapMonth < 0) {
                owner.lunarMonth = month + 1;
            } else {
                // With leap index 4, item 3 gives month 4, item 4 gives 5, item 5 also gives 5,
                // and item 12 gives 12.
                if (month > leapMonth) {
                    owner.lunarMonth = month;
                } else {
                    owner.lunarMonth = month + 1;
                }
            }
            Logger.debug("SelectTimeLayout.class", "new month2 = " + owner.lunarMonth);
        }
        owner.updateDay();
    }
}
