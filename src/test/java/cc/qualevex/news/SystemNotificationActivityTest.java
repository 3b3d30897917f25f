/*
 * Takes the system-message screen for a signed-in user through listing, deleting one message and
 * clearing all, against one stub server. A fresh screen then shows the empty hint, because the
 * server now holds no messages for that user. login() is shared by other tests and needs a running
 * stub server.
 */
package cc.qualevex.news;

import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.qualevex.MainLooper;
import cc.qualevex.falv.MainActivityTest;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** System messages: the user's list, one deleted from its dialog, all cleared; opened again, the empty list shows its hint. */
@RunWith(RobolectricTestRunner.class)
public class SystemNotificationActivityTest {

	private StubServer server;

	@Before
	public void start() {
		server = StubServer.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Signs in the fixed test account through MainActivityTest.login; callers must start a stub
	 * server first.
	 */
	public static void login() throws Exception {
		MainActivityTest.login(RuntimeEnvironment.getApplication(), "13800138001", "123456");
	}

	@Test
	public void listDeleteClearAndTheEmptyHint() throws Exception {
		login();
		SystemNotificationActivity screen = Robolectric.buildActivity(SystemNotificationActivity.class).setup().get();
		MainLooper.idleUntil("the list", () -> screen.messages.size() == 2);
		assertEquals("禅修活动", screen.messages.get(0).getTitle());

		ListView list = screen.refreshListView.getRefreshableView();
		// List positions count the header views first, so getHeaderViewsCount() is the first
		// message. With two messages, deleting it moves the former second one to index 0.
		screen.onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
		screen.deleteDialog.findViewById(R.id.submit).performClick();
		MainLooper.idleUntil("the deletion", () -> screen.messages.size() == 1);
		assertEquals("欢迎使用", screen.messages.get(0).getTitle());

		screen.findViewById(R.id.right_btn).performClick();
		// The clear-all confirmation is reached as the latest dialog through the shadow, since the
		// screen exposes no field for it.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		MainLooper.idleUntil("the clearing", () -> screen.messages.isEmpty());

		SystemNotificationActivity again = Robolectric.buildActivity(SystemNotificationActivity.class).setup().get();
		MainLooper.idleUntil("the empty hint", () -> again.findViewById(R.id.notify_empty).getVisibility() == View.VISIBLE);
	}
}
