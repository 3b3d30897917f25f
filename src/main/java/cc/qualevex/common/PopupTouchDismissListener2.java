/*
 * Closes the emoticon popup and hides its panel when a touch on the view ends; returning false
 * lets the view still handle that touch.
 */
package cc.qualevex.common;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchDismissListener2 implements View.OnTouchListener {
    final NewsDetailActivityComment comment;

    PopupTouchDismissListener2(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            comment.emoticonPanel.setVisibility(View.GONE);
            comment.emoticonPopup.dismiss();
        }
        return false;
    }
}
