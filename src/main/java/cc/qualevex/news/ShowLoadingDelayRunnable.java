/*
 * Sets both the loading and the error layout to GONE, whichever was showing, each time it runs.
 */
package cc.qualevex.news;

import android.view.View;

/** Hides the loading and error views once the page is in. */
class ShowLoadingDelayRunnable implements Runnable {
	final NewsDetailActivityWebview activity;

	ShowLoadingDelayRunnable(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mLoadingLayout.setVisibility(View.GONE);
		activity.mErrorLayout.setVisibility(View.GONE);
	}
}
