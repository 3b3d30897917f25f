/*
 * A web-view long-click listener that consumes nothing; returning false lets the default
 * long-press handling run.
 */
package cc.qualevex.common;

import android.view.View;

class WebviewLongClickListener implements View.OnLongClickListener {

	final NewsDetailActivityWebview webview;

	WebviewLongClickListener(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}
	
	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}
