/*
 * Handles a click on the list footer by starting a load-more on the shared PullDownView. It
 * returns early when no more data is flagged, the first load has not finished, a load-more is
 * already running, or the list holds no data rows. Otherwise it sets bit 2, updates the footer,
 * and then calls the listener.
 */
package cc.qualevex.calendar.widget.pulldown;

import android.view.View;

class FooterLoadMoreListener implements View.OnClickListener {
    private final PullDownView pullDownView;

    FooterLoadMoreListener(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    @Override
    public void onClick(View view) {
        if (pullDownView.mIsNoMoreData) {
            return;
        }
        if (!pullDownView.mIsDidLoad) {
            return;
        }
        // bit 2 marks loading more
        if ((pullDownView.state & 2) == 2) {
            return;
        }
        ScrollOverListView lv = pullDownView.mListView;
        // Counts only adapter rows. For example, 10 rows with 1 header and 1 footer give 8.
        int lvCount = lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
        if (lvCount <= 0) {
            return;
        }
        // 更新状态
        pullDownView.state |= 2;
        // 更新文本
        pullDownView.updateFooter();
        // 监听器执行
        pullDownView.mOnPullDownListener.onLoadMore();
    }
}
