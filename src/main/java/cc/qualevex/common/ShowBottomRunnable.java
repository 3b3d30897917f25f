package cc.qualevex.common;

import android.view.View;

import cc.qualevex.library.AppResources;

/**
 * Reveals the bottom bar. It changes view visibility, so post it to the UI thread.
 */
class ShowBottomRunnable implements Runnable {
	final NewsDetailActivityWebview webview;
	ShowBottomRunnable(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}
	
	@Override
	public void run() {
		webview.findViewById(
				AppResources.IdRes.ll_bottom)
				.setVisibility(View.VISIBLE);
	}
}
