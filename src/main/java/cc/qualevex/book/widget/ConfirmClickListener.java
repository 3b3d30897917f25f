/*
 * OK button handler for ChapterTimesPopupWindow: reports the selection to the callback if one is
 * set, then always dismisses the popup and clears its flipper.
 */
package cc.qualevex.book.widget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ChapterTimesPopupWindow popup;

    ConfirmClickListener(ChapterTimesPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.callback != null) {

            if (popup.loopEnabled) {
                popup.loopMode = 1;
            } else {
                popup.loopMode = 0;
            }

            // thirdIndex + 1 turns the units wheel's item index back into its value.
            popup.callback.onLayoutChanged(popup.firstIndex, popup.secondIndex, popup.thirdIndex + 1, popup.loopMode);
        }
        popup.dismiss();
        popup.flipper.removeAllViews();
    }
}
