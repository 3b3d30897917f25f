/*
 * Opens or closes the shared emoticon popup in image-attach mode, the mirror of the emoticon-mode
 * listener. The attach-image view is shown and the pager and point indicator are hidden. The popup
 * is then shown at the bottom, or dismissed if it is already open.
 */
package cc.qualevex.common;

import android.view.Gravity;
import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
	final NewsDetailActivityWebview  webview;
	
	ShowPopupClickListener(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}
	
	@Override
	public void onClick(View v) {
		webview.attachImageView.setVisibility(View.VISIBLE);
		webview.emoticonsPager.setVisibility(View.GONE);
		webview.pointContainer.setVisibility(View.GONE);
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
