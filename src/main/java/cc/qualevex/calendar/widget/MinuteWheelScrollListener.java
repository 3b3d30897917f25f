/*
 * Both scroll callbacks do nothing; SelectTimeLayoutConfirmClick takes the minute directly from
 * minuteWheel's current item when it reports the time.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.wheel.OnWheelScrollListener;
import cc.qualevex.wheel.WheelView;

class MinuteWheelScrollListener implements OnWheelScrollListener {

    final SelectTimeLayout owner;
    MinuteWheelScrollListener(SelectTimeLayout selectTimeLayout) {owner=selectTimeLayout;

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
    }
}
