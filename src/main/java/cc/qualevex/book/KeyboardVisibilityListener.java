/*
 * Global-layout listener that measures the gap between the root view's height and the bottom of
 * the visible window frame, stored as scrollPosition. A gap above 100 sets emoticonsShown and
 * passes the gap to setKeyboardHeight; a smaller gap clears emoticonsShown. A gap that shrinks by
 * more than 50 since the previous layout dismisses the emoticons popup.
 */
package cc.qualevex.book;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CourseCommentActivity activity;
    final View view;

    KeyboardVisibilityListener(CourseCommentActivity courseCommentActivity, View view) {
        this.activity = courseCommentActivity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        this.view.getWindowVisibleDisplayFrame(r);
        int heightDiff = this.view.getRootView().getHeight() - r.bottom;
        // scrollPosition still holds the previous gap at this point, e.g. 800 then 0 gives a drop
        // of 800 and dismisses the popup. It must be compared before the assignment below
        // overwrites it.
        if (this.activity.scrollPosition - heightDiff > 50) {
            this.activity.emoticonsPopup.dismiss();
        }
        this.activity.scrollPosition = heightDiff;
        if (heightDiff > 100) {
            this.activity.emoticonsShown = true;
            this.activity.setKeyboardHeight(heightDiff);
            return;
        }
        this.activity.emoticonsShown = false;
    }
}
