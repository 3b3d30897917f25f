/*
 * Dismiss listener that hides the activity's emoticons footer whenever the popup closes, whether
 * EmojiToggleListener or KeyboardVisibilityListener dismissed it.
 */
package cc.qualevex.book;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final CourseCommentActivity activity;

    PopupDismissListener(CourseCommentActivity courseCommentActivity) {
        this.activity = courseCommentActivity;
    }

    @Override
    public void onDismiss() {
        this.activity.footerForEmoticons.setVisibility(View.GONE);
    }
}
