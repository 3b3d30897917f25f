/*
 * When run, looks up the ll_bottom view in the comment activity and makes it visible; the view
 * lookup happens on every run.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;
import android.view.View;


class ShowBottomBarRunnable implements Runnable {
    final NewsDetailActivityComment comment;

    ShowBottomBarRunnable(NewsDetailActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public void run() {
        comment.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
    }
}
