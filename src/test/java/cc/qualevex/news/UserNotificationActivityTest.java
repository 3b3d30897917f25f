/*
 * Opens the user's messages the way the main screen's menu does and checks the two replies from
 * the stub server. It covers a tap opening the faxun comment page with its thread id, the
 * customer-service link, a long-press deletion and clearing all. A second test taps a header
 * position and expects no screen to start.
 */
package cc.qualevex.news;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.qualevex.MainLooper;
import cc.qualevex.common.NewsDetailActivityComment;
import cc.qualevex.falv.MainActivity;
import cc.qualevex.falv.MainActivityTest;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Messages from the menu, logged in: the stand-in's replies, one opened, the customer-service page, one deleted, all cleared. */
@RunWith(RobolectricTestRunner.class)
public class UserNotificationActivityTest {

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
	public void repliesOpenDeleteAndClear() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MainActivityTest.login(app, "13800138001", "123456");
		MainActivity main = MainActivityTest.open(app).get();
		main.getWindow().getDecorView().findViewById(R.id.user_information).performClick();
		// The intent that the menu tap started is reused to build the message screen, so its
		// extras are the ones the main screen sends.
		Intent menu = shadowOf(main).getNextStartedActivity();
		UserNotificationActivity screen = Robolectric.buildActivity(UserNotificationActivity.class, menu).setup().get();
		MainLooper.idleUntil("the replies", () -> screen.messages.size() == 2);
		assertEquals("早课", screen.messages.get(0).getTitle());

		ListView list = screen.notifyListView.getRefreshableView();
		// Data rows begin after the header views, so first is the first message's position.
		int first = list.getHeaderViewsCount();
		// first + 1 is the second message, which carries tid 201.
		screen.onItemClick(list, null, first + 1, 0);
		Intent thread = shadowOf(screen).getNextStartedActivity();
		assertEquals(NewsDetailActivityComment.class.getName(), thread.getComponent().getClassName());
		assertEquals(201, thread.getIntExtra("tid", 0));
		// The customer-service and clear buttons live in a list header, so they are found through
		// the list rather than the activity.
		list.findViewById(R.id.user_service_layout).performClick();
		assertEquals("http://m.newsapp.example/kf_feedback/10001", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));

		// Deleting the first message leaves the second one at index 0.
		screen.onItemLongClick(list, null, first, 0);
		screen.dialog.findViewById(R.id.submit).performClick();
		MainLooper.idleUntil("the deletion", () -> screen.messages.size() == 1);
		assertEquals("寺院开放日：周末禅修体验活动报名开始", screen.messages.get(0).getTitle());

		list.findViewById(R.id.clear_btn).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		MainLooper.idleUntil("the clearing", () -> screen.messages.isEmpty());
	}

	@Test
	public void headerTapOpensNothing() throws Exception {
		SystemNotificationActivityTest.login();
		UserNotificationActivity screen = Robolectric.buildActivity(UserNotificationActivity.class).setup().get();
		ListView list = screen.notifyListView.getRefreshableView();
		// Position 0 is a header, not a message, so the tap must start nothing. No wait is needed
		// because the check does not depend on loaded data.
		screen.onItemClick(list, null, 0, 0);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
