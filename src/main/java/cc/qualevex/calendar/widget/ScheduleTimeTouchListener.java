/*
 * Touch listener for SelectScheduleTime that returns true on every event, consuming it before the
 * view's own handler.
 */
package cc.qualevex.calendar.widget;

import android.view.MotionEvent;
import android.view.View;

class ScheduleTimeTouchListener implements View.OnTouchListener {
    final SelectScheduleTime time;

    ScheduleTimeTouchListener(SelectScheduleTime time) {
        this.time = time;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 消耗掉事件
        return true;
    }
}
