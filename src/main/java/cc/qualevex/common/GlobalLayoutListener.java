package cc.qualevex.common;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Listens to global layout changes to track the soft keyboard height and
 * dismisses the emoticon panel when the soft keyboard shrinks.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final NewsDetailActivityWebview webview;
	final View view;

	GlobalLayoutListener(final NewsDetailActivityWebview webview,
			final View view) {
		this.webview = webview;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		view.getWindowVisibleDisplayFrame(r);
		int screenHeight = view.getRootView().getHeight();
		// This is root height minus visible bottom: 1920 - 1100 gives a keyboard of 820 px, and
		// the value is near 0 when the keyboard is hidden.
		int keyboardHeight = screenHeight - r.bottom;

		// A drop of more than 50 px since the last layout is treated as the keyboard closing, e.g.
		// 820 to 0.
		if (webview.lastKeyboardHeight - keyboardHeight > 50) {
			webview.emoticonsPopup.dismiss();
		}

		webview.lastKeyboardHeight = keyboardHeight;
		// Heights above 100 px count as a keyboard, and the emoticon panel takes that height so
		// the two match.
		if (keyboardHeight > 100) {
			webview.footerHidden = true;
			webview.setEmoticonsHeight(keyboardHeight);
		} else {
			webview.footerHidden = false;
		}
	}
}
