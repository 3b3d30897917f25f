package cc.qualevex.book;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.qualevex.MainLooper;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.LoginApi;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.entity.CommentEntity;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The comments on a shared ritual as its detail screen opens them: the list, a comment and a reply. */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void start() {
		server = StubServer.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listCommentAndReply() throws Exception {
		new LoginApi(app).loginByPhone("13800138001", "123456", new UserResultCallback() {
			@Override
			public void onResult(UserEntity user, UserException e) {
			}
		});
		MainLooper.idleUntil("the login", () -> UserPrefs.getUser(app) != null);
		Intent intent = new Intent(app, CourseCommentActivity.class);
		intent.putExtra("commentEntity", new CommentEntity(1, "10002", "晨起课诵", "2016-04-30 10:00:00"));
		intent.putExtra("courseEnter", "share");
		CourseCommentActivity screen = Robolectric.buildActivity(CourseCommentActivity.class, intent).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		MainLooper.idleUntil("the comments", () -> list.getAdapter().getCount() == 1);
		assertEquals("随喜功德，这个课诵很好", text(list.getAdapter().getView(0, null, list), R.id.comment_content));

		((EditText) screen.findViewById(R.id.chat_content)).setText("感恩分享");
		screen.findViewById(R.id.send_btn).performClick();
		MainLooper.idleUntil("the new comment", () -> list.getAdapter().getCount() == 2);
		View mine = list.getAdapter().getView(0, null, list);
		assertEquals("妙音", text(mine, R.id.comment_username));
		assertEquals("感恩分享", text(mine, R.id.comment_content));

		list.getAdapter().getView(1, null, list).findViewById(R.id.reply_btn).performClick();
		EditText reply = (EditText) screen.findViewById(R.id.chat_content_reply);
		assertEquals(View.VISIBLE, reply.getVisibility());
		reply.setText("阿弥陀佛");
		screen.findViewById(R.id.send_btn).performClick();
		MainLooper.idleUntil("the reply", () -> list.getAdapter().getCount() == 3);
		View answer = list.getAdapter().getView(0, null, list);
		assertEquals("阿弥陀佛", text(answer, R.id.comment_content));
		assertEquals("清风", text(answer, R.id.reply_author));
		assertEquals(View.GONE, reply.getVisibility());
	}
}
