/*
 * Keeps every link the help pages open inside the same WebView and passes each finished page's
 * title back to HelpBookActivity.
 */
package cc.qualevex.falv;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the help pages' links inside the help screen's WebView and notes each loaded page's title.
 */
class HelpBookWebViewClient extends WebViewClient {
	final HelpBookActivity activity;

	HelpBookWebViewClient(HelpBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL in this view and returning true stops the link from leaving for another
		// app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The title is read once the page has finished loading, when the WebView has it.
		activity.pageTitle = view.getTitle();
	}
}
