package cc.qualevex.book.widget;

import android.view.View;

import cc.qualevex.book.AppResources;

/**
 * Toggles between 0 and 1, keeping icon, loopMode and loopEnabled in step. Any other loopMode
 * value is left unchanged.
 */
class LoopToggleListener implements View.OnClickListener {
    final ChapterTimesPopupWindow popup;

    LoopToggleListener(ChapterTimesPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.loopMode == 0) {
            popup.loopButton.setImageResource(AppResources.DrawableRes.click_bg_on);
            popup.loopMode = 1;
            popup.loopEnabled = true;
        } else if (popup.loopMode == 1) {
            popup.loopButton.setImageResource(AppResources.DrawableRes.click_bg_off);
            popup.loopMode = 0;
            popup.loopEnabled = false;
        }

    }
}
