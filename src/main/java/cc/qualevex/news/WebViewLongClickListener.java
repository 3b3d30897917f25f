/*
 * Returning true marks every long press as handled, so the web view's own long-press behaviour
 * never runs.
 */
package cc.qualevex.news;

import android.view.View;

/** A long press on the page opens no selection or copy menu. */
class WebViewLongClickListener implements View.OnLongClickListener {
	final NewsDetailActivityWebview activity;

	WebViewLongClickListener(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
