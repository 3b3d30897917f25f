/*
 * Walks a thread page opened from group 1's list, against a StubServer running for each test. The
 * page's menu popup drives collecting, reporting, text size and sharing, each checked either in
 * the server's data or in the screen's state. The comment bar then adds an emoticon after the
 * typed text and posts it. Last, the page's image bridge opens the gallery. The page is built from
 * the intent the group list started, and menu() and thread() read the latest popup and the
 * server's thread record.
 */
package cc.qualevex.common;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.qualevex.MainLooper;
import cc.qualevex.falv.MainActivityTest;
import cc.qualevex.falv.R;
import cc.qualevex.group.GroupListActivity;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A thread's page opened from its group: the menu collects and reports it, the bar below comments on
 * it with an emoticon, and a picture tapped in the page opens the gallery.
 */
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
	public void collectReportCommentAndGallery() throws Exception {
		MainActivityTest.login(RuntimeEnvironment.getApplication(), "13800138001", "123456");
		GroupListActivity group = Robolectric.buildActivity(GroupListActivity.class,
				new Intent().putExtra("group_id", 1)).setup().get();
		android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) group
				.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The item click is made only after the group's four rows have loaded.
		MainLooper.idleUntil("the group", () -> list.getAdapter().getCount() == 4);
		list.performItemClick(null, 2, 0);
		NewsDetailActivityWebview page = Robolectric.buildActivity(NewsDetailActivityWebview.class,
				shadowOf(group).getNextStartedActivity()).setup().get();
		// The host's web engine tells the page it has loaded.
		shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, "http://m.newsapp.example/threads/201");
		MainLooper.idleUntil("the menu button", () -> page.rightMenuButton.getVisibility() == View.VISIBLE);

		page.rightMenuButton.performClick();
		// menu() returns the latest popup, the one the menu button has just shown.
		menu().getContentView().findViewById(R.id.collect_btn).performClick();
		// isFavor turns 1 only after the server has answered; the thread's favors array then holds
		// one id.
		MainLooper.idleUntil("the collect", () -> page.isFavor == 1);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[\"10001\"]", thread(201).get("favors").toString());

		page.rightMenuButton.performClick();
		menu().getContentView().findViewById(R.id.report_btn).performClick();
		// The report dialog's second choice is stored as reason 2.
		ShadowDialog.getLatestDialog().findViewById(R.id.select_two).performClick();
		MainLooper.idleUntil("the report", () -> thread(201).has("reports"));
		assertEquals(2, thread(201).getAsJsonArray("reports").get(0).getAsJsonObject().get("reason").getAsInt());

		// The text size: the saved one is checked; a choice is saved and sizes the page.
		page.rightMenuButton.performClick();
		menu().getContentView().findViewById(R.id.size_btn).performClick();
		android.app.AlertDialog sizes = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		// Item 2 is the one checked before any choice is made.
		assertEquals(2, sizes.getListView().getCheckedItemPosition());
		// Choosing item 4 saves size 4 and sets the page's text zoom to 150.
		shadowOf(sizes).clickOnItem(4);
		assertEquals(4, cc.qualevex.common.util.TextSizeCache.getTextSize(page));
		assertEquals(150, page.webView.getSettings().getTextZoom());

		page.rightMenuButton.performClick();
		menu().getContentView().findViewById(R.id.share_btn).performClick();
		// Sharing starts a chooser; the ACTION_SEND intent is the one inside its EXTRA_INTENT.
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		EditText box = (EditText) page.findViewById(R.id.tv_comment);
		box.setText("受教了");
		// The cursor is placed after the three typed characters, so the emoticon code is added
		// after them.
		box.setSelection(3);
		page.findViewById(R.id.emoticon_btn).performClick();
		// The popup and its pages are filled on the looper; the first page is used only once it
		// exists.
		MainLooper.idleUntil("the emoticons", () -> page.emoticonsPopup.isShowing() && page.emoticonsPager.getChildCount() > 0);
		GridView emoticons = (GridView) ((ViewGroup) page.emoticonsPager).getChildAt(0);
		emoticons.performItemClick(null, 1, 1);
		page.findViewById(R.id.send_btn).performClick();
		// The box empties only once the comment has been posted; the last comment in the server's
		// data is then the one checked.
		MainLooper.idleUntil("the comment", () -> box.getText().length() == 0);
		JsonElement last = server.data.getAsJsonArray("comments").get(server.data.getAsJsonArray("comments").size() - 1);
		assertEquals(201, last.getAsJsonObject().get("thread_id").getAsInt());
		assertEquals("受教了[/default/smile]", last.getAsJsonObject().get("content").getAsString());

		// PageBridge is called directly with two images, the second as the one tapped, so the
		// gallery opens on it and shows "2/2".
		new NewsDetailActivityWebview.PageBridge(page).openImage(new String[] { "http://images.example/a.png",
				"http://images.example/b.png" }, "http://images.example/b.png");
		MainLooper.idleUntil("the gallery", () -> shadowOf(page).peekNextStartedActivity() != null);
		Intent gallery = shadowOf(page).getNextStartedActivity();
		assertEquals(ViewPictureActivity2.class.getName(), gallery.getComponent().getClassName());
		ViewPictureActivity2 pictures = Robolectric.buildActivity(ViewPictureActivity2.class, gallery).setup().get();
		assertEquals("2/2", ((android.widget.TextView) pictures.findViewById(R.id.title_tv)).getText().toString());
	}

	private PopupWindow menu() {
		// The latest popup of the whole application, whichever screen showed it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private JsonObject thread(int id) {
		// Read again on every call, so each check sees the server's current record of the thread.
		return server.find("threads", "id", id);
	}
}
