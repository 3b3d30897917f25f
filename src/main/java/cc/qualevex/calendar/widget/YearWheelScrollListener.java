package cc.qualevex.calendar.widget;

import cc.qualevex.wheel.OnWheelScrollListener;
import cc.qualevex.wheel.WheelView;
import cc.qualevex.library.utils.Logger;

class YearWheelScrollListener implements OnWheelScrollListener {

    final SelectTimeLayout owner;

    YearWheelScrollListener(SelectTimeLayout selectTimeLayout) {owner=selectTimeLayout;

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Wheel item 0 is year START_YEAR (1901), so item 50 gives 1951. The solar and lunar years
        // are always set to the same value.
        owner.solarYear = owner.lunarYear = wheel.getCurrentItem() + SelectTimeLayout.START_YEAR;
        Logger.debug("SelectTimeLayout.class", "new year = " + owner.solarYear);

        // The month list depends on the year, so it is rebuilt after the year is stored.
        owner.updateMonth();
    }
}
