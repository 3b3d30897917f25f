/*
 * Replaces HelpBookActivity's loading view with its error view when run; it touches views, so it
 * must run on the UI thread.
 */
package cc.qualevex.news;

import android.view.View;

class HelpBookSwitchViewRunnable implements Runnable {
    final HelpBookActivity activity;

    HelpBookSwitchViewRunnable(HelpBookActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
    }
}
