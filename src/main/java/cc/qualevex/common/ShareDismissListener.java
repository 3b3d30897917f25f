/*
 * When the popup this listener is registered on is dismissed, hides the activity's emoticon
 * footer, the same as the other dismiss listener.
 */
package cc.qualevex.common;

import android.view.View;
import android.widget.PopupWindow;

class ShareDismissListener implements PopupWindow.OnDismissListener {
	final NewsDetailActivityWebview  webview;
	
	ShareDismissListener(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}
	
	@Override
	public void onDismiss() {
		webview.footerForEmoticons.setVisibility(View.GONE);
	}

}
