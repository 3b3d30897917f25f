/*
 * Shows a fixed web page in a WebView under the privacy_policy0 title. onCreate sets the layout
 * before loadPrivacyPolicy looks up the title and web view, and the back button finishes the
 * activity.
 */
package cc.qualevex.falv;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.utils.Logger;

public class PrivacyPolicyActivity extends BaseActivity {

	private static final String TAG = PrivacyPolicyActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_policy_layout);
		loadPrivacyPolicy();
	}
	
	private void loadPrivacyPolicy() {
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(R.string.privacy_policy0);
		WebView webView = (WebView) findViewById(R.id.web_view);
		// No WebViewClient is set on this view, so link taps follow the WebView's default
		// handling.
		String URL = "http://www.vendor.example/api.php/Help/service";
		webView.loadUrl(URL);	
		Logger.debug(TAG, "privacy url is : " + URL);
	}

	public void onBackButtonClick(View view) {
		Log.d(TAG, "onBackButtonClick");
		finish();
	}

}
