/*
 * Opens NewsDetailActivitySimpleWebview with a url extra, as the messages screen does, and checks
 * the customer-service title and the loaded url. Progress is then fed straight to the
 * WebChromeClient: below 100 the loading view stays visible, and at 100 it is expected gone once
 * the main looper has run 300 ms.
 */
package cc.qualevex.news;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The customer-service page, opened as the messages screen opens it, loads its url and drops the loading view once the page is in. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivitySimpleWebviewTest {

	@Test
	public void loadsTheServicePage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivitySimpleWebview.class)
				.putExtra("url", "http://m.newsapp.example/kf_feedback/10001");
		NewsDetailActivitySimpleWebview screen = Robolectric.buildActivity(NewsDetailActivitySimpleWebview.class, intent).setup().get();
		assertEquals("客服", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
		WebView webView = (WebView) screen.findViewById(R.id.webview);
		ShadowWebView web = shadowOf(webView);
		assertEquals("http://m.newsapp.example/kf_feedback/10001", web.getLastLoadedUrl());

		// Progress 30 is a partial load, so the loading view must still show.
		web.getWebChromeClient().onProgressChanged(webView, 30);
		assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
		web.getWebChromeClient().onProgressChanged(webView, 100);
		// Running 300 ms of the looper lets delayed work run before the loading view is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(View.GONE, screen.loadingView.getVisibility());
	}
}
