/*
 * Shows a news article in a WebView: the intent's "url" extra is path-encoded through AppUtils and
 * loaded with JavaScript and network images enabled, and the back button finishes the activity.
 */
package cc.qualevex.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.utils.AppUtils;

@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class NewsDetailActivity_o extends BaseActivity {
	private static final String TAG = NewsDetailActivity_o.class.getSimpleName();


	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_layout_o);

		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBlockNetworkImage(false);

		// Set by NewsMainActivity.onListItemClick from the tapped item's url.
		String url = getIntent().getStringExtra("url");
		Log.d(TAG, "url=" + url);
		webview.loadUrl(AppUtils.encodeUrlPath(url));
		webview.setWebViewClient(new NewsWebViewClient(this));
	}

	public void onBackButtonClick(View v) {
		finish();
	}
}
