/*
 * Runs EventActivity under Robolectric while a server, started before each test and stopped after
 * it, answers its requests. The test logs in and checks the URL the web view loaded. It then does
 * by hand what the page's script would do: it fetches that same page, cuts the share tag's content
 * out of the HTML and passes it to the object the web view registered as getTitle. Last, it waits
 * for the title, clicks the share button and reads the text from the intent that the chooser
 * wraps.
 */
package cc.qualevex.news;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import cc.qualevex.MainLooper;
import cc.qualevex.news.entity.ReplyInfoBridge;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The events page loads the user's events; its share tag, handed over by the page's script, titles the page and shares the event. */
@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

	private StubServer server;

	@Before
	public void start() {
		server = StubServer.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void pageTitleAndShare() throws Exception {
		// Login has to come before the activity is built, because the URL it loads ends with the
		// logged-in user's id, 10001.
		SystemNotificationActivityTest.login();
		EventActivity screen = Robolectric.buildActivity(EventActivity.class).setup().get();
		ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webview));
		String url = web.getLastLoadedUrl();
		assertEquals("https://api.service.example/index.php/Activity/getlist/userObjId/10001", url);

		// what the page's script does on load (EventWebViewClient): the share tag's content to the getTitle bridge
		String html;
		try (InputStream in = new URL(url).openStream()) {
			// The \A delimiter matches only at the start of the input, so next() returns the whole
			// page as one token.
			html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
		}
		// The 9 is the length of content=' so the cut starts at the value itself: for <meta
		// content='X'> it gives X. It stops at the first '> in the page, so that pair must first
		// appear right after the value.
		String share = html.substring(html.indexOf("content='") + 9, html.indexOf("'>"));
		((ReplyInfoBridge) web.getJavascriptInterface("getTitle")).onGetTitle(share);
		// The expected text is only checked inside MainLooper.idleUntil, not asserted at once
		// after the bridge call.
		MainLooper.idleUntil("the title", () -> "活动".equals(((TextView) screen.findViewById(R.id.title_tv)).getText().toString()));

		View shareButton = screen.findViewById(R.id.right_btn);
		assertEquals(View.VISIBLE, shareButton.getVisibility());
		shareButton.performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		// The started activity is a chooser; the share text sits in the intent carried as its
		// EXTRA_INTENT.
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("腊八节寺院施粥") && text.contains("http://api.example/events/1"));
	}
}
