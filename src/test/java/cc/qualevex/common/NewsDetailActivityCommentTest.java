/*
 * Opens NewsDetailActivityComment with the group flag, thread id 201 and allowReply 1, after
 * logging in. It waits for the two comments the server holds and checks the newest row, including
 * its reply block. It then posts a comment and expects it at the top of the list with the input
 * box cleared.
 */
package cc.qualevex.common;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.qualevex.MainLooper;
import cc.qualevex.falv.MainActivityTest;
import cc.qualevex.falv.R;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** A thread's comments, opened as a reply message opens them, list the stand-in's comments; a posted comment joins them. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityCommentTest {

	private StubServer server;

	@Before
	public void start() {
		// A fresh server for each test, so a posted comment is not seen by another test.
		server = StubServer.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void commentsShowAndAPostedCommentJoinsThem() throws Exception {
		MainActivityTest.login(RuntimeEnvironment.getApplication(), "13800138001", "123456");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivityComment.class);
		intent.putExtra("isGroup", true);
		intent.putExtra("tid", 201);
		intent.putExtra("allowReply", 1);
		NewsDetailActivityComment screen = Robolectric.buildActivity(NewsDetailActivityComment.class, intent).setup().get();
		// Comments load asynchronously; the count is read through the adapter.
		MainLooper.idleUntil("the comments", () -> screen.commentAdapter.getCount() == 2);

		ListView list = screen.commentListRefresh.getRefreshableView();
		// Position 0 holds the newest comment.
		View newest = screen.commentAdapter.getView(0, null, list);
		assertEquals("谢谢鼓励", ((TextView) newest.findViewById(R.id.comment_content)).getText().toString());
		assertEquals("妙音", ((TextView) newest.findViewById(R.id.comment_username)).getText().toString());
		// A comment that answers another shows the reply block, with the author of the comment it
		// answers.
		assertEquals(View.VISIBLE, newest.findViewById(R.id.reply_layout).getVisibility());
		assertEquals("清风", ((TextView) newest.findViewById(R.id.reply_author)).getText().toString());

		((EditText) screen.findViewById(R.id.comment_edit)).setText("随喜赞叹");
		screen.findViewById(R.id.send_btn).performClick();
		// The count reaches 3 only once the server has accepted the post; the new comment then
		// sits at position 0.
		MainLooper.idleUntil("the posted comment", () -> screen.commentAdapter.getCount() == 3);
		View posted = screen.commentAdapter.getView(0, null, list);
		assertEquals("随喜赞叹", ((TextView) posted.findViewById(R.id.comment_content)).getText().toString());
		assertEquals("", ((EditText) screen.findViewById(R.id.comment_edit)).getText().toString());
	}
}
