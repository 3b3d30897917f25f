/*
 * Click handler that closes the detail screen's comment dialog. The null check makes a click
 * before any dialog exists do nothing.
 */
package cc.qualevex.news;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final NotificationDetailActivity_3 activity;

    DismissDialogClickListener(NotificationDetailActivity_3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.commentDialog != null)
            activity.commentDialog.dismiss();
    }
}
