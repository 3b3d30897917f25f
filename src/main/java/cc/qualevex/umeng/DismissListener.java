/*
 * Dialog button handler that dismisses the dialog for any button, the same in effect as
 * CancelDismissListener.
 */
package cc.qualevex.umeng;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final AddOrUpdateLocalNotificationActivity activity;

    DismissListener(AddOrUpdateLocalNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
