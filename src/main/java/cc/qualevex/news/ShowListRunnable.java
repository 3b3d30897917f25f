/*
 * Runnable that hides the detail screen's error layout and shows its content layout. It changes
 * view visibility, so it must run on the UI thread.
 */
package cc.qualevex.news;

import android.view.View;

class ShowListRunnable implements Runnable {
    final NotificationDetailActivity_3 activity;

    ShowListRunnable(NotificationDetailActivity_3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
    }
}
