/*
 * Switches the PullDownView header to its loading display, then fires the refresh callback,
 * reaching the view through the HeaderHolder it was given.
 */
package cc.qualevex.calendar.widget.pulldown;

import android.view.View;

class HeaderRefreshRunnable implements Runnable {
    private final PullDownView.HeaderHolder owner;
    HeaderRefreshRunnable(PullDownView.HeaderHolder owner) {
        this.owner = owner;
    }

    /**
     * 更新头部，显示加载中，监听器执行
     */
    @Override
    public void run() {
        // The header is updated before onRefresh runs, so the loading state already shows while
        // the listener works.
        owner.pullDownView.updateHeader();
        owner.pullDownView.mHeaderArrowView.clearAnimation();
        owner.pullDownView.mHeaderArrowView.setVisibility(View.INVISIBLE);
        owner.pullDownView.mHeaderLoadingView.setVisibility(View.VISIBLE);
        owner.pullDownView.mOnPullDownListener.onRefresh();
    }
}
