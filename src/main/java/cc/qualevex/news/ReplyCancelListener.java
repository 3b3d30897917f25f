package cc.qualevex.news;

import android.content.DialogInterface;

class ReplyCancelListener implements DialogInterface.OnCancelListener {

    final NotificationWebDetailActivity activity;

    ReplyCancelListener(NotificationWebDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the reply dialog reopens the keyboard for the reply field after a delay.
        activity.showKeyboardDelayed(activity.replyContentView);
    }
}
