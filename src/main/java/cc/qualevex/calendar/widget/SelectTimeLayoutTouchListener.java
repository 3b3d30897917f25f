/*
 * Always returns true, so each touch that reaches the view ends there; the owner field is not
 * used.
 */
package cc.qualevex.calendar.widget;

import android.view.MotionEvent;
import android.view.View;

class SelectTimeLayoutTouchListener implements View.OnTouchListener {
final SelectTimeLayout owner;
    SelectTimeLayoutTouchListener(SelectTimeLayout selectTimeLayout) {owner=selectTimeLayout;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }


}
