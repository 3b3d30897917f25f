/*
 * Click handler that dismisses the one dialog given at construction, whichever dialog that is, and
 * not a dialog field read from the activity.
 */
package cc.qualevex.news;

import android.app.Dialog;
import android.view.View;

class SystemCloseDialogListener implements View.OnClickListener {

    final SystemNotificationActivity activity;
    final Dialog dialog;

    SystemCloseDialogListener(SystemNotificationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
