/*
 * When the SelectTimeLayout day wheel stops, stores its position plus 1 in both lunarDay and
 * solarDay, so item 0 becomes day 1, and logs it. No other wheel is refreshed.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.wheel.OnWheelScrollListener;
import cc.qualevex.wheel.WheelView;
import cc.qualevex.library.utils.Logger;

class DayWheelScrollListener implements OnWheelScrollListener {

    final SelectTimeLayout owner;
    DayWheelScrollListener(SelectTimeLayout selectTimeLayout) {owner=selectTimeLayout;

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        owner.lunarDay = owner.solarDay = wheel.getCurrentItem() + 1;
        Logger.debug("SelectTimeLayout.class", "new day = " + owner.solarDay);
    }
}
