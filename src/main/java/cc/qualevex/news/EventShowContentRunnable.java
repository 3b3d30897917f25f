/*
 * Switches EventActivity from its error layout to its content layout when run; it touches views,
 * so it belongs on the UI thread.
 */
package cc.qualevex.news;

import android.view.View;

class EventShowContentRunnable implements Runnable {
    final EventActivity activity;

    EventShowContentRunnable(EventActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void run() {
        activity.mErrorLayout.setVisibility(View.GONE);
        activity.mContentLayout.setVisibility(View.VISIBLE);
    }
}
