/*
 * Click handler that closes the notification activity's delete dialog and deletes nothing; it
 * reads deleteDialog from the activity when the click happens.
 */
package cc.qualevex.news;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

    final SystemNotificationActivity activity;

    CloseDialogClickListener(SystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
