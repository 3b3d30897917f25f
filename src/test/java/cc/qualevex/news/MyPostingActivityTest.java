/*
 * Tests MyPostingActivity with a StubServer: after login the screen loads the user's own posts
 * into items, and a long press followed by the dialog's positive button deletes one. Logged out,
 * the screen only shows a toast asking to log in.
 */
package cc.qualevex.news;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.qualevex.MainLooper;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** My posts list the user's own faxun; a long press and its dialog delete one. */
@RunWith(RobolectricTestRunner.class)
public class MyPostingActivityTest {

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
	public void listAndDelete() throws Exception {
		SystemNotificationActivityTest.login();
		MyPostingActivity screen = Robolectric.buildActivity(MyPostingActivity.class).setup().get();
		// The stub holds three posts for this user, with 305 first.
		MainLooper.idleUntil("my posts", () -> screen.items.size() == 3);
		assertEquals(305, screen.items.get(0).id);

		ListView list = screen.listView.getRefreshableView();
		// The position is offset by the header count so the long press lands on the first real
		// post, 305.
		screen.onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the delete two posts remain and 303 leads.
		MainLooper.idleUntil("the deletion", () -> screen.items.size() == 2);
		assertEquals(303, screen.items.get(0).id);
	}

	@Test
	public void loggedOutAsksToLogIn() {
		MyPostingActivity screen = Robolectric.buildActivity(MyPostingActivity.class).setup().get();
		// No login in this test, so the toast asks for one.
		assertEquals(screen.getString(R.string.login_first_please), ShadowToast.getTextOfLatestToast());
	}
}
