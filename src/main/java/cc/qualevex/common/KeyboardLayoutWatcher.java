/*
 * On every global layout, measures how much of the root view lies below the visible window frame.
 * The emoticon popup is dismissed when that gap shrinks sharply, and a large gap sets the emoticon
 * panel height.
 */
package cc.qualevex.common;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    final NewsDetailActivityComment comment;
    final View view;

    KeyboardLayoutWatcher(NewsDetailActivityComment comment, View view) {
        this.comment = comment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int screenHeight = view.getRootView().getHeight();

        // height of the screen area covered below the visible frame (soft keyboard)
        int heightDifference = screenHeight - r.bottom;

        // A drop of more than 50 pixels from the previous gap dismisses the popup; for example,
        // 700 then 0 gives 700. The new gap is stored for the next comparison.
        if ((comment.emoticonScroll - heightDifference) > 50)
            comment.emoticonPopup.dismiss();
        comment.emoticonScroll = heightDifference;
        // A gap over 100 pixels sets emoticonsVisible and becomes the panel height, so a gap of
        // 700 sets 700; smaller gaps only clear the flag.
        if (heightDifference > 100) {
            comment.emoticonsVisible = true;
            comment.setEmoticonPanelHeight(heightDifference);
        } else {
            comment.emoticonsVisible = false;
        }
    }
}
