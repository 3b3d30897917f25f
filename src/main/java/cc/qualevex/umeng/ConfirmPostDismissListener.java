/*
 * Dialog button handler that queues the activity's confirmTask on its handler and then dismisses
 * the dialog. The task therefore runs later, not inside the click.
 */
package cc.qualevex.umeng;

import android.content.DialogInterface;

class ConfirmPostDismissListener implements DialogInterface.OnClickListener {
    final AddOrUpdateLocalNotificationActivity activity;

    ConfirmPostDismissListener(AddOrUpdateLocalNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { activity.handler.post(activity.confirmTask); dialog.dismiss();
    }
}
