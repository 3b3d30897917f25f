/*
 * Hides the shared emoticon panel whenever the attached popup window is dismissed, the same action
 * CommentPopupDismissListener takes.
 */
package cc.qualevex.common;

import android.view.View;
import android.widget.PopupWindow;

class ReplyPopupDismissListener implements PopupWindow.OnDismissListener {
    final NewsDetailActivityComment comment;

    ReplyPopupDismissListener(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public void onDismiss() {
        comment.emoticonPanel.setVisibility(View.GONE);
    }
}
