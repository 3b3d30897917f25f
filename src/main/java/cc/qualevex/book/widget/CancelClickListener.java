/*
 * Cancel button handler for ChapterTimesPopupWindow: closes the popup and empties its flipper
 * without passing the chosen values to the callback.
 */
package cc.qualevex.book.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ChapterTimesPopupWindow popup;

    CancelClickListener(ChapterTimesPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        popup.flipper.removeAllViews();

    }
}
