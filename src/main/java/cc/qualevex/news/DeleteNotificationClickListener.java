/*
 * Confirm button of the delete dialog. It passes the one message captured at construction to the
 * activity's static deleteMessage helper and then dismisses the dialog.
 */
package cc.qualevex.news;

import android.view.View;

import cc.qualevex.news.entity.MessageEntity;

class DeleteNotificationClickListener implements View.OnClickListener {

    final SystemNotificationActivity activity;
    final MessageEntity message;

    DeleteNotificationClickListener(SystemNotificationActivity activity, MessageEntity message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        SystemNotificationActivity.deleteMessage(activity, message);
        activity.deleteDialog.dismiss();
    }
}
