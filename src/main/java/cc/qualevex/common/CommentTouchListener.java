/*
 * Gates touches on the comment input. Outside a group, a logged-out user (loggedIn 0) goes through
 * the login check; inside a group without reply permission (allowReply 0), a toast is shown
 * instead.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;
import android.view.MotionEvent;
import android.view.View;

import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

class CommentTouchListener implements View.OnTouchListener {

	final NewsDetailActivityWebview webview;

	CommentTouchListener(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Logger.debug(NewsDetailActivityWebview.TAG,
				"isTouchLayout isTouchLayout setOnTouchListener"
						+ webview.allowReply);
		if (!webview.isGroup && webview.loggedIn == 0) {
			CommonUtils.ensureLoggedIn(webview.mContext);
		}
		if (webview.isGroup
				&& webview.allowReply == 0) {
			CommonUtils.showToastOnce(
					webview.mContext,
					R.string.unattention_no_post);
		}
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}
}
