/*
 * Tests the group tab, a support fragment hosted in a bare FragmentActivity or inside
 * MainActivity, against a StubServer restarted for each test. The followed groups sit in a nested
 * ListView inside row 1 of the outer list, so each test digs that inner list out of the outer
 * adapter. Follows and unfollows are checked in three places: the inner list's count, the
 * followers array in the server's JSON, and, in the first test, the rows stored in the fragment's
 * database.
 */
package cc.qualevex.group;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.qualevex.MainLooper;
import cc.qualevex.falv.MainActivityTest;
import cc.qualevex.common.entity.GroupEntity;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The group tab, shown as the main screen shows it, lists the user's groups above all the others. */
@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {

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
	public void homeListsShowFollowedAndOtherGroups() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The login goes through the host after it is set up and before the fragment is added.
		MainActivityTest.login(host, "13800138001", "123456");

		FrameLayout container = new FrameLayout(host);
		container.setId(View.generateViewId());
		host.setContentView(container);
		GroupFragment fragment = new GroupFragment();
		host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();

		ListView all = fragment.pullToRefreshList.getRefreshableView();
		// Row 1 of the outer list contains the followed groups' own ListView, reached through the
		// outer adapter.
		ListView mine = (ListView) all.getAdapter().getView(1, null, all).findViewById(R.id.my_group_list);
		// Both counts must hold together: one followed group and three outer rows.
		MainLooper.idleUntil("the groups", () -> mine.getAdapter().getCount() == 1 && all.getAdapter().getCount() == 3);
		// the tab asks for the groups twice on resuming: the later answer lands before "+" is tapped
		for (int i = 0; i < 50; i++) {
			Thread.sleep(10);
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		}

		// (what the lists show first is checked through the main screen, MainActivityTest)
		// "+" follows the other group: it joins my groups, in the stand-in and in the stored rows.
		all.getAdapter().getView(2, null, all).findViewById(R.id.group_add_btn).performClick();
		MainLooper.idleUntil("the follow", () -> mine.getAdapter().getCount() == 2);
		// User 10001 must now appear among group 2's followers on the server.
		assertTrue(server.find("groups", "id", 2).getAsJsonArray("followers").toString().contains("10001"));
		// Two stored favourite rows show that the follow reached the local database as well as the
		// list.
		assertEquals(2, fragment.dbHelper.loadFavorGroups(fragment.database, new java.util.ArrayList<GroupEntity>(), fragment.userId, 1).size());

		// A long press on it offers to move it to the top, or to leave it; leaving moves it back.
		mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getAdapter().getView(1, null, mine), 1, 1);
		fragment.optionsDialog.findViewById(R.id.set_top_btn).performClick();
		// After set-top, that group is at index 0 of the followed list.
		assertEquals("经典共读", ((GroupEntity) mine.getAdapter().getItem(0)).getTitle());
		mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getAdapter().getView(0, null, mine), 0, 0);
		// For a group already at the top, the dialog hides its set-top button.
		assertEquals(View.GONE, fragment.optionsDialog.findViewById(R.id.set_top_btn).getVisibility());
		fragment.optionsDialog.findViewById(R.id.delete_btn).performClick();
		MainLooper.idleUntil("the unfollow", () -> mine.getAdapter().getCount() == 1);
		// An empty followers array shows that the leave reached the server.
		assertEquals("[]", server.find("groups", "id", 2).getAsJsonArray("followers").toString());
	}

	/** A login made while the main screen shows the tab: back on it, leaving a followed group is sent. */
	@Test
	public void afterALoginWithTheTabOpenLeavingIsSent() throws Exception {
		org.robolectric.android.controller.ActivityController<cc.qualevex.falv.MainActivity> controller =
				MainActivityTest.open(org.robolectric.RuntimeEnvironment.getApplication());
		ListView all = ((com.handmark.pulltorefresh.library.PullToRefreshListView) controller.get().findViewById(R.id.all_groups_list)).getRefreshableView();
		// Logged out, the outer list has four rows before the login.
		MainLooper.idleUntil("the groups", () -> all.getAdapter().getCount() == 4);
		// The login happens while the screen is stopped, so the tab has to take it up on restart
		// and resume.
		controller.pause().stop();
		MainActivityTest.login(controller.get(), "13800138001", "123456");
		controller.restart().resume();

		ListView mine = (ListView) all.getAdapter().getView(1, null, all).findViewById(R.id.my_group_list);
		MainLooper.idleUntil("my groups", () -> mine.getAdapter().getCount() == 1);
		// Index 0 is the only followed group, and the delete button of the dialog it opens sends
		// the leave.
		mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getAdapter().getView(0, null, mine), 0, 0);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).performClick();
		// (the tab asks for the groups twice on resuming, so a late answer may still show the group a moment)
		MainLooper.idleUntil("the unfollow", () -> "[]".equals(server.find("groups", "id", 1).getAsJsonArray("followers").toString()));
	}

	/** Logged out, "+" opens the login screen and follows nothing. */
	@Test
	public void followLoggedOutOpensLogin() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout container = new FrameLayout(host);
		container.setId(View.generateViewId());
		host.setContentView(container);
		GroupFragment fragment = new GroupFragment();
		host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		ListView all = fragment.pullToRefreshList.getRefreshableView();
		MainLooper.idleUntil("the groups", () -> all.getAdapter().getCount() == 4);

		// Logged out, the add button starts the login activity instead of following, which the
		// host's next started activity shows.
		all.getAdapter().getView(2, null, all).findViewById(R.id.group_add_btn).performClick();
		assertEquals("cc.qualevex.falv.user.LoginActivityMain",
				org.robolectric.Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		// Group 2's followers stay empty, so nothing was sent.
		assertEquals("[]", server.find("groups", "id", 2).getAsJsonArray("followers").toString());
	}
}
