package cc.qualevex.news;

import android.content.DialogInterface;

class ReplyDismissListener implements DialogInterface.OnDismissListener {

    final NotificationDetailActivity_3 activity;

    ReplyDismissListener(NotificationDetailActivity_3 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissing the dialog also focuses the field and hides the keyboard after the same delay.
        activity.hideKeyboardDelayed(activity.replyContentView);
    }
}
