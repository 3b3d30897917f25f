/*
 * Hides both the loading overlay and the error overlay when run, leaving whatever lies beneath
 * them visible.
 */
package cc.qualevex.common;

import android.view.View;

class HideLayoutsRunnable implements Runnable {
    final NewsDetailActivityComment comment;

    HideLayoutsRunnable(NewsDetailActivityComment comment) {
        this.comment = comment;
    }
    @Override
    public void run() {
        comment.loadingLayout.setVisibility(View.GONE);
        comment.errorLayout.setVisibility(View.GONE);
    }
}
