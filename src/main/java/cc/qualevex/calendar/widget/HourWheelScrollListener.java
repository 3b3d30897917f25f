/*
 * Both scroll callbacks are empty; SelectTimeLayoutConfirmClick reads the hour straight from
 * hourWheel when confirming, so nothing is stored on scroll.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.wheel.OnWheelScrollListener;
import cc.qualevex.wheel.WheelView;

class HourWheelScrollListener implements OnWheelScrollListener {

    final SelectTimeLayout owner;
    HourWheelScrollListener(SelectTimeLayout selectTimeLayout) {owner=selectTimeLayout;

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
    }
}
