/*
 * Builds the web-page notification screen with a path and a notification item as extras. It checks
 * the title bar, the URL the WebView was asked to load, and that tapping the reply box shows the
 * comment dialog. The stub server runs only for the sign-in, so the screen itself runs with no
 * server behind it.
 */
package cc.qualevex.news;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.qualevex.library.entity.NotifyNewItem;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A notification's web page: titled by the notification, the page of its path loaded, the reply box opening the comment dialog. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDetailActivity_3Test {

	@Test
	public void pageAndCommentDialog() throws Exception {
		StubServer server = StubServer.start();
		try {
			SystemNotificationActivityTest.login(); // commenting asks for a signed-in user
		} finally {
			// Stopping the server in finally keeps a failed sign-in from leaving it running for
			// later tests.
			server.stop();
		}
		NotifyNewItem item = new NotifyNewItem();
		item.setTitle("回复通知");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationDetailActivity_3.class)
				.putExtra("webView", "/faxun/305/comments").putExtra("notifyItem", item);
		NotificationDetailActivity_3 screen = Robolectric.buildActivity(NotificationDetailActivity_3.class, intent).setup().get();
		assertEquals("回复通知", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
		// The loaded URL is the path extra appended to the service host. Robolectric's WebView
		// only records the URL, so nothing is fetched.
		assertEquals("http://service.example/faxun/305/comments", shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());

		screen.findViewById(R.id.reply_content_et).performClick();
		assertTrue(screen.commentDialog.isShowing());
	}
}
