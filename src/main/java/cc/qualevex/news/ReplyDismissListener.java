package cc.qualevex.news;

import android.content.DialogInterface;

class ReplyDismissListener implements DialogInterface.OnDismissListener {

    final NotificationDetailActivity_3 activity;

    ReplyDismissListener(NotificationDetailActivity_3 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissing the dialog also triggers the same delayed keyboard reopening as cancel.
        activity.showKeyboardDelayed(activity.replyContentView);
    }
}
