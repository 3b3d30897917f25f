/*
 * Makes the activity's bottom layout (R.id.ll_bottom) visible, looking the view up each time it
 * runs.
 */
package cc.qualevex.common;

import cc.qualevex.falv.R;
import android.view.View;


class ShowBottomRunnable implements Runnable {
	final NewsDetailActivityWebview webview;
	ShowBottomRunnable(final NewsDetailActivityWebview webview) {
		this.webview = webview;
	}
	
	@Override
	public void run() {
		webview.findViewById(
				R.id.ll_bottom)
				.setVisibility(View.VISIBLE);
	}
}
