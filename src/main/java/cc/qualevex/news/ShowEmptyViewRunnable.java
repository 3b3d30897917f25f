/*
 * Runnable that hides the loading and error views and shows the content view. It changes view
 * visibility, so it must run on the UI thread.
 */
package cc.qualevex.news;

import android.view.View;

class ShowEmptyViewRunnable implements Runnable {
    final NotificationDetailActivity activity;

    ShowEmptyViewRunnable(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
    }
}
