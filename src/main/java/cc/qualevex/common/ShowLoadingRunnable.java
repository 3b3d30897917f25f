/*
 * Switches the screen from placeholders to content when run: the loading and error overlays are
 * hidden and the pull-to-refresh comment list is shown.
 */
package cc.qualevex.common;

import android.view.View;

class ShowLoadingRunnable implements Runnable {
    final NewsDetailActivityComment comment;

    ShowLoadingRunnable(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public void run() {
        comment.loadingLayout.setVisibility(View.GONE);
        comment.errorLayout.setVisibility(View.GONE);
        comment.commentListRefresh.setVisibility(View.VISIBLE);
    }
}
