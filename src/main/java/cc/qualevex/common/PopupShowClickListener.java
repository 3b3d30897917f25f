/*
 * Opens or closes the shared emoticon popup in emoticon mode. The attach-image view is hidden and
 * the pager and point indicator are shown. The popup is then shown at the bottom with the footer
 * following footerHidden, or dismissed if it is already open.
 */
package cc.qualevex.common;

import android.view.Gravity;
import android.view.View;

class PopupShowClickListener implements View.OnClickListener {

	final NewsDetailActivityWebview webview;

	PopupShowClickListener(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}

	@Override
	public void onClick(View v) {
		webview.attachImageView.setVisibility(View.GONE);
		webview.emoticonsPager.setVisibility(View.VISIBLE);
		webview.pointContainer.setVisibility(View.VISIBLE);
		if (!webview.emoticonsPopup.isShowing()) {
			webview.emoticonsPopup.setHeight(webview.emoticonsHeight);
			if (webview.footerHidden) {
				webview.footerForEmoticons.setVisibility(View.GONE);
			} else {
				webview.footerForEmoticons.setVisibility(View.VISIBLE);
			}
			webview.emoticonsPopup.showAtLocation(webview.parentLayout,
					Gravity.BOTTOM, 0, 0);
		} else {
			webview.emoticonsPopup.dismiss();
		}
	}
}
