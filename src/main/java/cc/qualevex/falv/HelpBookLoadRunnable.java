/*
 * Runnable that reveals the help book content when run. It changes views, so it must run on the UI
 * thread.
 */
package cc.qualevex.falv;

import android.view.View;

class HelpBookLoadRunnable implements Runnable {

    final HelpBookActivity activity;

    @Override
    public void run() {
        // Swaps the loading view for the content.
        activity.loadingView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
    }

    HelpBookLoadRunnable(HelpBookActivity activity) {
        this.activity = activity;
    }
}
