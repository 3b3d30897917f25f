package cc.qualevex.news;

import android.content.DialogInterface;

class ReplyCancelListener implements DialogInterface.OnCancelListener {

    final NotificationDetailActivity_3 activity;

    ReplyCancelListener(NotificationDetailActivity_3 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the reply dialog focuses the reply field and hides the keyboard after a delay.
        activity.hideKeyboardDelayed(activity.replyContentView);
    }
}
