/*
 * Dialog button handler whose only action is to dismiss the dialog it was clicked in, whatever
 * button index arrives.
 */
package cc.qualevex.umeng;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
    final AddOrUpdateLocalNotificationActivity activity;

    CancelDismissListener(AddOrUpdateLocalNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
