/*
 * Opens the comment dialog titled with the edit_comment string, only when AppUtils.checkLogin
 * returns true for this activity; otherwise the click does nothing here.
 */
package cc.qualevex.news;

import android.view.View;

import cc.qualevex.library.utils.AppUtils;

class EditCommentClickListener implements View.OnClickListener {

    final NotificationDetailActivity_3 activity;

    EditCommentClickListener(NotificationDetailActivity_3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.checkLogin(activity)) {
            String dialogTitle = activity.getString(R.string.edit_comment);
            activity.showCommentDialog(dialogTitle);
        }
    }
}
