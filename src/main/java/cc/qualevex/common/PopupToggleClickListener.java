/*
 * Toggles the emoticon popup on each click. A hidden popup is sized to the stored panel height and
 * shown at the bottom of the parent layout, and a showing popup is dismissed.
 */
package cc.qualevex.common;

import android.view.Gravity;
import android.view.View;

class PopupToggleClickListener implements View.OnClickListener {
    final NewsDetailActivityComment comment;

    PopupToggleClickListener(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (!comment.emoticonPopup.isShowing()) {
            comment.emoticonPopup.setHeight(comment.emoticonPanelHeight);
            // emoticonsVisible is set when the last layout pass measured a gap over 100 pixels,
            // and in that case the inner panel is hidden.
            if (comment.emoticonsVisible) {
                comment.emoticonPanel.setVisibility(View.GONE);
            } else {
                comment.emoticonPanel.setVisibility(View.VISIBLE);
            }
            comment.emoticonPopup.showAtLocation(comment.parentLayout, Gravity.BOTTOM, 0, 0);
        } else {
            comment.emoticonPopup.dismiss();
        }
    }
}
