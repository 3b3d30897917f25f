/*
 * Forwards each layout resize to the activity's message handler as a what=1 message whose arg1
 * encodes the height change. Only heights are compared, so an unchanged height yields 1.
 */
package cc.qualevex.common;

import android.os.Message;

import cc.qualevex.library.utils.ResizeLayout;

class ResizeListener implements ResizeLayout.OnResizeListener {
	final NewsDetailActivityWebview webview;

	ResizeListener(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		// 2 when the layout got shorter, 1 otherwise
		int change = h < oldh ? 2 : 1;
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = change;
		webview.messageHandler.sendMessage(msg);
	}
}
