/*
 * Another scroll listener for SelectScheduleTime with both callbacks empty; it holds the owner but
 * never reads or changes its fields.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.wheel.OnWheelScrollListener;
import cc.qualevex.wheel.WheelView;

//滚动监听
class ScheduleIdleScrollListener2 implements OnWheelScrollListener {
    final SelectScheduleTime time;

    ScheduleIdleScrollListener2(SelectScheduleTime time) {
        this.time = time;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
    }
}
