/*
 * Dialog button handler that posts the activity's confirmTask to its handler and then dismisses
 * the dialog, the same in effect as ConfirmPostDismissListener.
 */
package cc.qualevex.umeng;

import android.content.DialogInterface;

class PostDismissListener implements DialogInterface.OnClickListener {
    final AddOrUpdateLocalNotificationActivity activity;

    PostDismissListener(AddOrUpdateLocalNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { activity.handler.post(activity.confirmTask); dialog.dismiss(); }
}
