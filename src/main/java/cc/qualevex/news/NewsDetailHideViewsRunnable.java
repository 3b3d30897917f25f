/*
 * Hides both the loading view and the error view of NewsDetailActivitySimpleWebview when run; it
 * touches views, so it must run on the UI thread.
 */
package cc.qualevex.news;

import android.view.View;

class NewsDetailHideViewsRunnable implements Runnable {
    final NewsDetailActivitySimpleWebview webview;

    NewsDetailHideViewsRunnable(NewsDetailActivitySimpleWebview aWebview) {
        this.webview = aWebview;
    }

    @Override
    public void run() {
        webview.loadingView.setVisibility(View.GONE);
        webview.errorView.setVisibility(View.GONE);
    }
}
