/*
 * Drives NewsDetailActivityWebview against a StubServer after login. The page url arrives in the
 * infoWebView extra, and the test calls the faxun JavaScript interface's initFaXunInfo as the
 * page's script would, which fills the like and comment counts. Each toolbar action is then tried
 * in turn: like raises the count, collect selects its button, share starts a chooser holding the
 * page url, report succeeds once and is refused on an immediate repeat, and the comment count
 * opens CommentActivity2 for the same faxun.
 */
package cc.qualevex.news;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import cc.qualevex.MainLooper;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A faxun's page, once its script names the faxun: like, collect, share, report, and its comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityWebviewTest {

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
	public void likeCollectShareReportAndComments() throws Exception {
		SystemNotificationActivityTest.login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivityWebview.class)
				.putExtra("infoWebView", "http://m.newsapp.example/faxun/305");
		NewsDetailActivityWebview screen = Robolectric.buildActivity(NewsDetailActivityWebview.class, intent).setup().get();
		ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webview));
		assertEquals("http://m.newsapp.example/faxun/305", web.getLastLoadedUrl());
		// what the page's script does once loaded
		((NewsDetailActivityWebview.MyJavaScriptInterface) web.getJavascriptInterface("faxun"))
				.initFaXunInfo(305, "腊八节施粥活动安排", "腊八节寺院施粥", "", 2, 0, 1);
		TextView likes = (TextView) screen.findViewById(R.id.tv_zan);
		// The counts appear asynchronously, so the wait ends once the like count shows 0.
		MainLooper.idleUntil("the counts", () -> "0".equals(likes.getText().toString()));
		assertEquals("2", ((TextView) screen.findViewById(R.id.tv_comment_count)).getText().toString());

		screen.findViewById(R.id.zan).performClick();
		// The like goes to the stub server, and the count shown rises from 0 to 1 once it answers.
		MainLooper.idleUntil("the like", () -> "1".equals(likes.getText().toString()));
		screen.findViewById(R.id.imgbtn_collect).performClick();
		MainLooper.idleUntil("the collection", () -> screen.findViewById(R.id.imgbtn_collect).isSelected());

		screen.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("http://m.newsapp.example/faxun/305"));

		// The right button reports the faxun.
		screen.findViewById(R.id.right_btn).performClick();
		MainLooper.idleUntil("the report", () -> screen.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
		screen.findViewById(R.id.right_btn).performClick();
		// A second report straight away shows the every-thirty-minutes message, checked right
		// after the click with no idling.
		assertEquals(screen.getString(R.string.report_every_thirty_mins), ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.comment_count).performClick();
		Intent comments = shadowOf(screen).getNextStartedActivity();
		assertEquals(CommentActivity2.class.getName(), comments.getComponent().getClassName());
		// The comment screen gets 305 as its info_id, the id initFaXunInfo was given.
		assertEquals(305, comments.getIntExtra("info_id", -1));
	}
}
