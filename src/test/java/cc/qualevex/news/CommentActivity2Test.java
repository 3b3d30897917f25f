/*
 * Walks CommentActivity2 against a StubServer after logging in. Opened with an info_id and a
 * description, the screen loads the faxun's comments into commentGroups, each group holding its
 * replies. A post through commentDialog puts a new comment at the head of the list, and picking
 * reply on a comment sends the next post into that comment's replies.
 */
package cc.qualevex.news;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.qualevex.MainLooper;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** A faxun's comments with their replies; a new comment joins them, and a reply joins the comment it answers. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivity2Test {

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
	public void listCommentAndReply() throws Exception {
		// Reuses the login helper from SystemNotificationActivityTest so posts carry a user.
		SystemNotificationActivityTest.login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity2.class)
				.putExtra("info_id", 305).putExtra("description", "腊八节施粥活动安排");
		CommentActivity2 screen = Robolectric.buildActivity(CommentActivity2.class, intent).setup().get();
		// The stub server holds two comments for faxun 305.
		MainLooper.idleUntil("the comments", () -> screen.commentGroups.size() == 2);
		assertEquals("腊八节施粥活动安排", ((TextView) screen.findViewById(R.id.summary)).getText().toString());
		assertEquals("几点开始施粥？", screen.commentGroups.get(0).content);
		assertEquals("早上七点", screen.commentGroups.get(0).getChild(0).content);

		screen.findViewById(R.id.reply_content_et).performClick();
		((EditText) screen.commentDialog.findViewById(R.id.comment_content)).setText("随喜功德");
		screen.commentDialog.findViewById(R.id.iv_confirm).performClick();
		// Waits for a third comment and a positive id on the first, so the assertion reads the
		// comment once the server has given it an id.
		MainLooper.idleUntil("the new comment", () -> screen.commentGroups.size() == 3 && screen.commentGroups.get(0).id > 0);
		assertEquals("随喜功德", screen.commentGroups.get(0).content);

		ExpandableListView list = screen.refreshList.getRefreshableView();
		// Clicking row 0 picks the newest comment as the one the reply menu acts on.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // the newest comment
		// The popup itself is not clicked; a bare View with id tv_reply is passed to onClick in
		// its place.
		android.view.View replyItem = new android.view.View(screen); // the popup menu's reply item
		replyItem.setId(R.id.tv_reply);
		screen.onClick(replyItem);
		((EditText) screen.commentDialog.findViewById(R.id.comment_content)).setText("阿弥陀佛");
		screen.commentDialog.findViewById(R.id.iv_confirm).performClick();
		// The reply joins the comment it answers rather than forming a new group.
		MainLooper.idleUntil("the reply", () -> screen.commentGroups.get(0).reply.size() == 1);
		assertEquals("阿弥陀佛", screen.commentGroups.get(0).getChild(0).content);
	}
}
