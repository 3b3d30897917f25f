/*
 * When the popup this listener is registered on is dismissed, hides the activity's emoticon
 * footer.
 */
package cc.qualevex.common;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final NewsDetailActivityWebview webview;

	PopupDismissListener(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}

	@Override
	public void onDismiss() {
		webview.footerForEmoticons.setVisibility(View.GONE);
	}
}
