/*
 * On touch release, hides the emoticon footer and dismisses the popup, while returning false so
 * the touched view still receives the event.
 */
package cc.qualevex.common;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchDismissListener implements View.OnTouchListener {
	final NewsDetailActivityWebview  webview;
	
	PopupTouchDismissListener(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			webview.footerForEmoticons.setVisibility(View.GONE);
			webview.emoticonsPopup.dismiss();
		}
		return false;
	}
}
