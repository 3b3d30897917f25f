/*
 * On every scroll of the observable web view, logs the offsets and calls the activity's
 * toggleKeyboard, so each scroll callback triggers a toggle.
 */
package cc.qualevex.common;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.view.ObservableWebView;

class WebViewScrollListener implements ObservableWebView.OnScrollListener {

	final NewsDetailActivityWebview webview;

	WebViewScrollListener(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}

	@Override
	public void onScrolled(int dx, int dy) {
		Logger.debug(NewsDetailActivityWebview.TAG,"ObservableWebView dx = " + dx + " dy =" + dy);
		webview.toggleKeyboard();
	}

}
