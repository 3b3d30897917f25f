/*
 * Tests MyPostingActivity against a server started before each test. Logged in, the screen lists
 * three posts; a long press on the first and the dialog's positive button delete it. A second test
 * adds ten posts so the user has thirteen, then checks that a pull at the end adds the last three
 * to the first page of ten, and that a network change reloads just the first page and caches it.
 * Logged out, the screen only shows a toast asking to log in.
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
import cc.qualevex.book.fragment.CourseMainFragmentTest;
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
		MainLooper.idleUntil("my posts", () -> screen.items.size() == 3);
		assertEquals(305, screen.items.get(0).id);

		ListView list = screen.listView.getRefreshableView();
		// Passing the header count as the position picks the first post, 305, past the list's
		// header rows.
		screen.onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainLooper.idleUntil("the deletion", () -> screen.items.size() == 2);
		// With 305 gone, 303 now leads the list.
		assertEquals(303, screen.items.get(0).id);
	}

	/** Thirteen posts: a pull at the end adds the last three to the first ten, a network change starts anew. */
	@Test
	public void pagesAddUpAndANetworkChangeStartsAnew() throws Exception {
		// Counts down from 209 to 200, giving ten copies of post 305. deepCopy lets each copy take
		// its own id without changing 305, while its other fields make it one of the user's posts.
		// Thirteen posts result.
		for (int i = 209; i >= 200; i--) {
			com.google.gson.JsonObject copy = server.find("faxun", "id", 305).deepCopy();
			copy.addProperty("id", i);
			server.data.getAsJsonArray("faxun").add(copy);
		}
		SystemNotificationActivityTest.login();
		MyPostingActivity screen = Robolectric.buildActivity(MyPostingActivity.class).setup().get();
		MainLooper.idleUntil("the first page", () -> screen.items.size() == 10);
		CourseMainFragmentTest.pullUp(screen.listView);
		MainLooper.idleUntil("the second page", () -> screen.lastId == 200);
		assertEquals(13, screen.items.size());
		assertEquals(200, screen.items.get(12).id);

		// A network change drops the loaded pages instead of adding to them: lastId returns to 203
		// with ten items.
		screen.onNetworkChanged();
		MainLooper.idleUntil("the first page again", () -> screen.lastId == 203);
		assertEquals(10, screen.items.size());
		// The cache key joins mypost_list_cache with the logged-in id 10001. It holds only the ten
		// rows of the first page.
		assertEquals(10, new org.json.JSONArray(screen.cachePrefs.getString("mypost_list_cache10001", "")).length());
	}

	@Test
	public void loggedOutAsksToLogIn() {
		// No login here, so the screen only shows the login_first_please toast.
		MyPostingActivity screen = Robolectric.buildActivity(MyPostingActivity.class).setup().get();
		assertEquals(screen.getString(R.string.login_first_please), ShadowToast.getTextOfLatestToast());
	}
}
