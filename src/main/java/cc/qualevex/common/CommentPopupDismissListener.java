/*
 * Hides the shared emoticon panel each time the attached popup window is dismissed, which keeps
 * the panel's visibility tied to the popup.
 */
package cc.qualevex.common;

import android.view.View;
import android.widget.PopupWindow;

class CommentPopupDismissListener implements PopupWindow.OnDismissListener {
    final NewsDetailActivityComment comment;

    CommentPopupDismissListener(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public void onDismiss() {
        comment.emoticonPanel.setVisibility(View.GONE);
    }
}
