/*
 * Robolectric tests that drive CourseCommentActivity against a StubServer started fresh for each
 * test, after a login through MainActivityTest.login. Every test reaches the screen through open,
 * which waits until the list holds an exact number of comments. Each step then works the screen's
 * views and waits with MainLooper.idleUntil for the next count. Comment rows are always read
 * through rows, which unwraps the header adapter so position 0 is the first comment.
 */
package cc.qualevex.book;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import cc.qualevex.MainLooper;
import cc.qualevex.common.ViewPictureActivity2;
import cc.qualevex.falv.MainActivityTest;
import cc.qualevex.library.entity.CommentEntity;
import cc.qualevex.news.UserNotificationActivity;
import stubs.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The comments on a shared ritual as its detail screen opens them: the list, a comment, a reply and
 * a comment with a picture from the gallery; and as a reply message opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start();
		MainActivityTest.login(app, "13800138001", "123456");
	}

	@After
	public void stop() {
		server.stop();
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The comments, without the list's pull header row. */
	private static android.widget.Adapter rows(ListView list) {
		// ListView wraps its adapter in a HeaderViewListAdapter only when header or footer views
		// exist, so this cast relies on the pull list having added its header.
		return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The comment screen as the detail screen starts it, and its list once the first page is in. */
	private ListView open(Intent intent, int count) throws Exception {
		CourseCommentActivity screen = Robolectric.buildActivity(CourseCommentActivity.class, intent).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Waits for the count rather than for a fixed time, since the first page arrives from the
		// server asynchronously; a page larger than count keeps it waiting until idleUntil gives
		// up.
		MainLooper.idleUntil("the comments", () -> rows(list).getCount() == count);
		return list;
	}

	private Intent fromDetail() {
		Intent intent = new Intent(app, CourseCommentActivity.class);
		// The extras the detail screen passes: the comment entity with its ids, name and time, and
		// courseEnter set to "share".
		intent.putExtra("commentEntity", new CommentEntity(1, "10002", "晨起课诵", "2016-04-30 10:00:00"));
		return intent.putExtra("courseEnter", "share");
	}

	@Test
	public void listCommentAndReply() throws Exception {
		ListView list = open(fromDetail(), 1);
		Activity screen = (Activity) list.getContext();
		// The one comment the server already holds for this ritual.
		assertEquals("随喜功德，这个课诵很好", text(rows(list).getView(0, null, list), R.id.comment_content));

		((EditText) screen.findViewById(R.id.chat_content)).setText("感恩分享");
		screen.findViewById(R.id.send_btn).performClick();
		MainLooper.idleUntil("the new comment", () -> rows(list).getCount() == 2);
		// The new comment is at position 0, so the list puts the newest first.
		View mine = rows(list).getView(0, null, list);
		assertEquals("妙音", text(mine, R.id.comment_username));
		assertEquals("感恩分享", text(mine, R.id.comment_content));

		// Position 1 is now the older, server-held comment, pushed down by the new one; its reply
		// button shows the separate reply field.
		rows(list).getView(1, null, list).findViewById(R.id.reply_btn).performClick();
		EditText reply = (EditText) screen.findViewById(R.id.chat_content_reply);
		assertEquals(View.VISIBLE, reply.getVisibility());
		reply.setText("阿弥陀佛");
		// The same send button sends the reply while the reply field is showing; the reply then
		// also lands at position 0 and the field is hidden again.
		screen.findViewById(R.id.send_btn).performClick();
		MainLooper.idleUntil("the reply", () -> rows(list).getCount() == 3);
		View answer = rows(list).getView(0, null, list);
		assertEquals("阿弥陀佛", text(answer, R.id.comment_content));
		assertEquals("清风", text(answer, R.id.reply_author));
		assertEquals(View.GONE, reply.getVisibility());
	}

	@Test
	public void commentWithAPictureFromTheGallery() throws Exception {
		File picked = new File(app.getFilesDir(), "lotus.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			// An 8×8 PNG in app storage serves as the gallery pick; its bytes are compared at the
			// end with what the server hands back.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ListView list = open(fromDetail(), 1);
		Activity screen = (Activity) list.getContext();
		screen.findViewById(R.id.photo_btn).performClick();
		// Item 0 of the photo dialog is the gallery choice, as the GET_CONTENT intent checked next
		// confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// Delivering RESULT_OK with the file's URI plays the gallery's answer; the picture preview
		// must then be visible.
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.picture_iv).getVisibility());
		// the picked picture opens in the viewer
		screen.findViewById(R.id.picture_iv).performClick();
		// Idling the main looper runs any work the click posted before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent viewer = shadowOf(screen).getNextStartedActivity();
		assertEquals(ViewPictureActivity2.class.getName(), viewer.getComponent().getClassName());
		// One URL, for the single picked picture.
		assertEquals(1, viewer.getStringArrayExtra("urls").length);

		((EditText) screen.findViewById(R.id.chat_content)).setText("莲花");
		screen.findViewById(R.id.send_btn).performClick();
		MainLooper.idleUntil("the comment with its picture", () -> rows(list).getCount() == 2);
		// Sending clears the picked picture: the preview is hidden again.
		assertEquals(View.GONE, screen.findViewById(R.id.picture_iv).getVisibility());
		assertEquals("莲花", text(rows(list).getView(0, null, list), R.id.comment_content));
		// the stand-in keeps the picture as sent, and serves it
		String url = server.find("ritual_comments", "message", "莲花").get("image").getAsString();
		try (InputStream served = new URL(url).openStream()) {
			// Byte-for-byte equality shows the picture reached the server without being
			// recompressed or resized.
			assertArrayEquals(Files.readAllBytes(picked.toPath()), ByteStreams.toByteArray(served));
		}
	}

	@Test
	public void fromAReplyMessage() throws Exception {
		// Opening from a notification: the first reply row after the headers must start
		// CourseCommentActivity.
		UserNotificationActivity messages = Robolectric.buildActivity(UserNotificationActivity.class).setup().get();
		ListView replies = ((PullToRefreshListView) messages.findViewById(R.id.notify_list)).getRefreshableView();
		int first = replies.getHeaderViewsCount();
		MainLooper.idleUntil("the replies", () -> replies.getAdapter().getCount() > first);
		// performItemClick with a null view still reaches the list's item click listener with the
		// position.
		replies.performItemClick(null, first, 0);
		Intent started = shadowOf(messages).getNextStartedActivity();
		assertEquals(CourseCommentActivity.class.getName(), started.getComponent().getClassName());
		ListView list = open(started, 1);
		// The title comes from the intent the message list built, read from anywhere in the window
		// through the decor view.
		assertEquals("早课", text(((Activity) list.getContext()).getWindow().getDecorView(), R.id.title_tv));
		assertEquals("随喜功德，这个课诵很好", text(rows(list).getView(0, null, list), R.id.comment_content));
	}

	@Test
	public void aCommentWhoseTimeHasNoOffsetStillShows() throws Exception {
		// created_at is rewritten to a time without a zone offset before the screen opens; the
		// comment must still be listed.
		server.find("ritual_comments", "id", 1).addProperty("created_at", "2016-05-01 08:00:00");
		ListView list = open(fromDetail(), 1);
		assertEquals("随喜功德，这个课诵很好", text(rows(list).getView(0, null, list), R.id.comment_content));
	}
}
