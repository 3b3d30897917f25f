/*
 * Runs UI work posted to the detail activity's handler. Message 3 opens the picture pager on the
 * activity's image URLs in web-view mode. Message 5 shows or hides the right menu button depending
 * on share data, then refreshes login state and the bottom bar. Any other what value is ignored.
 */
package cc.qualevex.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cc.qualevex.library.utils.Logger;

class WebviewHandler extends Handler {

	final NewsDetailActivityWebview webview;

	WebviewHandler(final NewsDetailActivityWebview webview) {
		super(); 
		this.webview = webview;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 3:
			Intent intentPicture = new Intent(webview,
					ViewPictureActivity2.class);
			intentPicture.putExtra("urls", webview.imageUrls);
			intentPicture.putExtra("isWebView", true);
			webview.startActivity(intentPicture);
			break;

		case 5:
			if (webview.hasShareData) {
				webview.rightMenuButton.setVisibility(View.VISIBLE);
				webview.rightMenuButton.setOnClickListener(webview);
			} else {
				// Without share data, the click listener is also cleared, so the invisible button
				// cannot act.
				webview.rightMenuButton.setVisibility(View.INVISIBLE);
				webview.rightMenuButton.setOnClickListener(null);
			}
			Logger.debug(NewsDetailActivityWebview.TAG,
					"OnGetShareData isShowComment"
							+ webview.shareEnabled);
			webview.updateLoginState();
			webview.initBottomBar();
			break;
		}
	}

}
