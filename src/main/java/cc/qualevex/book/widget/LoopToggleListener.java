/*
 * Click handler for the popup's loop icon: toggles loopMode between 0 and 1, keeps loopEnabled in
 * step and swaps the on/off image. Values other than 0 or 1 are left unchanged.
 */
package cc.qualevex.book.widget;

import cc.qualevex.book.R;
import android.view.View;


class LoopToggleListener implements View.OnClickListener {
    final ChapterTimesPopupWindow popup;

    LoopToggleListener(ChapterTimesPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.loopMode == 0) {
            popup.loopButton.setImageResource(R.drawable.click_bg_on);
            popup.loopMode = 1;
            popup.loopEnabled = true;
        } else if (popup.loopMode == 1) {
            popup.loopButton.setImageResource(R.drawable.click_bg_off);
            popup.loopMode = 0;
            popup.loopEnabled = false;
        }

    }
}
