/*
 * Consumes every touch event that reaches its view by always returning true; the SelectTimeLayout
 * owner is kept but never read.
 */
package cc.qualevex.calendar.widget;

import android.view.MotionEvent;
import android.view.View;

class SelectTimeLayoutOtherTouchListener implements View.OnTouchListener {
final SelectTimeLayout owner;
    SelectTimeLayoutOtherTouchListener(SelectTimeLayout selectTimeLayout) {
owner=selectTimeLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }


}
