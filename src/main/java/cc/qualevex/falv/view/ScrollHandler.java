/*
 * Polls the scroll view's vertical offset until it stops changing and passes each sampled offset
 * to the scroll listener.
 */
package cc.qualevex.falv.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    final PullScrollView scrollView;

    ScrollHandler(PullScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        int scrollY = scrollView.getScrollY();
        // While the offset still moves, another check runs 200 ms later; once two samples match,
        // polling stops after this last report.
        if (scrollView.lastScrollY != scrollY) {
            scrollView.lastScrollY = scrollY;
            scrollView.handler.sendMessageDelayed(scrollView.handler.obtainMessage(), 200);
        }
        if (scrollView.onScrollListener != null) {
            scrollView.onScrollListener.onScroll(scrollY);
        }
    }
}
