/*
 * Shows the service policy page in a WebView. It inflates the layout, enables zoom while hiding
 * the on-screen zoom buttons, loads a fixed remote address and installs PolicyWebViewClient.
 */
package cc.qualevex.falv;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import cc.qualevex.app.base.BaseActivity;

public class policyWebViewActivity extends BaseActivity {
	
	private WebView webView;
	
	/**
	 * setDisplayZoomControls exists only from API 11. The annotation tells lint this without
	 * adding a runtime check.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policy_webview_layout);

		webView = (WebView)findViewById(R.id.policy_webView);
		
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDisplayZoomControls(false);
		
		webView.loadUrl("http://api.examplecorp.example/api.php/Help/service");
		
		webView.setWebViewClient(new PolicyWebViewClient(this));
	}
	
}
