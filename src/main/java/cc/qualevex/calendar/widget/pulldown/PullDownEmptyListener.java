/*
 * PullDownListener whose refresh and load-more callbacks are empty, for use where a listener must
 * exist but no action is wanted.
 */
package cc.qualevex.calendar.widget.pulldown;

class PullDownEmptyListener implements PullDownView.PullDownListener {
    private final PullDownView pullDownView;

    PullDownEmptyListener(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }
}
