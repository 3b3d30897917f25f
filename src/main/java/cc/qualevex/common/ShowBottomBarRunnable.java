package cc.qualevex.common;

import android.view.View;

import cc.qualevex.library.AppResources;

class ShowBottomBarRunnable implements Runnable {
    final NewsDetailActivityComment comment;

    ShowBottomBarRunnable(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public void run() {
        // Shows the bottom bar. The view is looked up again on each run.
        comment.findViewById(AppResources.IdRes.ll_bottom).setVisibility(View.VISIBLE);
    }
}
