/*
 * Click handler for the emoticons button that toggles the emoticons popup. On every click the
 * button image is set to the keyboard drawable. If the popup is showing, it is dismissed.
 * Otherwise the popup is given the activity's keyboardHeight and shown over parentLayout with
 * gravity 80 and no offset.
 */
package cc.qualevex.book;

import android.view.View;


class EmojiToggleListener implements View.OnClickListener {
    final CourseCommentActivity activity;

    EmojiToggleListener(CourseCommentActivity courseCommentActivity) {
        this.activity = courseCommentActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.emoticonsButton.setImageResource(R.drawable.group_keyboard_image);
        if (this.activity.emoticonsPopup.isShowing()) {
            this.activity.emoticonsPopup.dismiss();
            // The early return means a click on an open popup only closes it. The image change
            // above still runs on both paths.
            return;
        }
        // The height is set on each opening, so the popup picks up the latest keyboardHeight value
        // stored on the activity.
        this.activity.emoticonsPopup.setHeight(this.activity.keyboardHeight);
        // The footer shows only while emoticonsShown is false.
        if (this.activity.emoticonsShown) {
            this.activity.footerForEmoticons.setVisibility(View.GONE);
        } else {
            this.activity.footerForEmoticons.setVisibility(View.VISIBLE);
        }
        this.activity.emoticonsPopup.showAtLocation(this.activity.parentLayout, 80, 0, 0);
    }
}
