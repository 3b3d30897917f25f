/*
 * Tap handler for the popup's fl_popup view: it closes the popup and clears its flipper, dropping
 * the selection as Cancel does.
 */
package cc.qualevex.book.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ChapterTimesPopupWindow popup;

    DismissClickListener(ChapterTimesPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        popup.flipper.removeAllViews();

    }
}
