/*
 * Touch listener that returns true for every event, so the attached view's own touch handling is
 * skipped for all touches.
 */
package cc.qualevex.calendar.widget;

import android.view.MotionEvent;
import android.view.View;

class DateLayoutOTouchListener implements View.OnTouchListener {
    final SelectDateLayout_o layout;

    DateLayoutOTouchListener(SelectDateLayout_o layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //消耗掉事件
        return true;
    }
}
