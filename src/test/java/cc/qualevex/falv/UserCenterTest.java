/*
 * Robolectric tests of UserCenter, each run against a fresh stub server. It is reached as one's
 * own centre through the main menu header, or as another user's centre through a comment avatar on
 * thread 201. The helpers build each activity from the intent the previous screen started. They
 * then wait through MainLooper.idleUntil for the profile, tab rows or group rows before anything
 * is asserted. The tests cover the profile and level text, the three tabs and a thread click, tabs
 * after recreation, and following or unfollowing a user and a group, checked in the server's data.
 */
package cc.qualevex.falv;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cc.qualevex.MainLooper;
import cc.qualevex.common.NewsDetailActivityComment;
import cc.qualevex.common.NewsDetailActivityWebview;
import cc.qualevex.falv.user.LoginActivityMain;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre of oneself (from the menu header) and of another user (from a comment's avatar): profile, tabs, follows. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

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

	/** The user centre that the menu header opens, after the profile fetch that a login starts. */
	static UserCenter own(Application app) throws Exception {
		// Runs UserService's start command once, then waits until UserPrefs holds a FalvUser
		// before main is opened.
		Robolectric.buildService(cc.qualevex.user.UserService.class).create().startCommand(0, 1);
		MainLooper.idleUntil("the stored profile", () -> cc.qualevex.falvsdk.api.UserPrefs.getFalvUser(app) != null);
		MainActivity main = MainActivityTest.open(app).get();
		main.slidingMenu.findViewById(R.id.user_Layout).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		UserCenter center = Robolectric.buildActivity(UserCenter.class, intent).setup().get();
		// The centre is returned only after its userInfo is set, so callers can read it at once.
		MainLooper.idleUntil("the profile", () -> center.userInfo != null);
		return center;
	}

	/** The user centre that the avatar of a comment of thread 201 by that user opens. */
	private UserCenter fromComment(String nickName) throws Exception {
		// isGroup true and tid 201 select the thread whose comments carry the avatars.
		Intent intent = new Intent(app, NewsDetailActivityComment.class).putExtra("isGroup", true).putExtra("tid", 201);
		NewsDetailActivityComment thread = Robolectric.buildActivity(NewsDetailActivityComment.class, intent).setup().get();
		// The comment list is the first ListView found depth-first in the window's view tree.
		ListView list = listIn(thread.getWindow().getDecorView());
		// At least two items must load before the search for the nickname starts.
		MainLooper.idleUntil("the comments", () -> list.getAdapter().getCount() >= 2);
		// Header rows are skipped. The photo of every row whose username equals nickName is
		// clicked, and the next started activity is built as the centre.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (nickName.equals(((TextView) row.findViewById(R.id.comment_username)).getText().toString())) {
				row.findViewById(R.id.comment_photo).performClick();
			}
		}
		UserCenter center = Robolectric.buildActivity(UserCenter.class, shadowOf(thread).getNextStartedActivity()).setup().get();
		MainLooper.idleUntil("the profile", () -> center.userInfo != null);
		return center;
	}

	/**
	 * Depth-first search: the view itself first, then its children in order, returning the first
	 * ListView or null. For a non-group view the loop condition stops at once.
	 */
	private static ListView listIn(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = listIn(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The rows of tab i (0 threads, 1 favourites, 2 follows) once loaded. */
	private static ViewGroup tab(UserCenter center, int i, int id, int rows) throws Exception {
		List<Fragment> tabs = center.getSupportFragmentManager().getFragments();
		ViewGroup list = (ViewGroup) tabs.get(i).getView().findViewById(id);
		MainLooper.idleUntil("tab " + i, () -> list.getChildCount() >= rows);
		return list;
	}

	/** The one group row of the follow tab. */
	private static View groupRow(ListView groups) throws Exception {
		// The follow list wraps its adapter in a HeaderViewListAdapter, so the count is read from
		// the wrapped adapter, without header rows. The wait is for exactly one group, and its row
		// is built detached from the list.
		android.widget.Adapter adapter = ((android.widget.HeaderViewListAdapter) groups.getAdapter()).getWrappedAdapter();
		MainLooper.idleUntil("the groups", () -> adapter.getCount() == 1);
		return adapter.getView(0, null, groups);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(UserCenter center, int id) {
		return text(center.getWindow().getDecorView(), id);
	}

	@Test
	public void ownCentreShowsProfileLevelAndTabsAndAThreadOpensItsPage() throws Exception {
		MainActivityTest.login(app, "13800138001", "123456");
		UserCenter center = own(app);
		assertEquals("妙音", text(center, R.id.username));
		// The level text carries three spaces after Lv3 and two at the end, and assertEquals
		// compares them exactly.
		assertEquals("Lv3   精进  ", text(center, R.id.tv_leave));
		// Here is_followed is -1 for one's own centre. The test on another user's centre below
		// expects 1.
		assertEquals(-1, center.userInfo.getIs_followed());

		ViewGroup threads = tab(center, 0, R.id.lv, 1);
		assertTrue(text(threads.getChildAt(0), R.id.advice_title).endsWith("晨坐二十分钟的变化"));
		ViewGroup favors = tab(center, 1, R.id.lv, 2);
		assertTrue(text(favors.getChildAt(0), R.id.advice_title).endsWith("数息法入门问答"));
		ListView groups = (ListView) tab(center, 2, R.id.follow_lv_group, 0);
		assertEquals("禅修交流", text(groupRow(groups), R.id.follow_group_title));

		threads.getChildAt(0).performClick();
		Intent page = shadowOf(center).getNextStartedActivity();
		assertEquals(NewsDetailActivityWebview.class.getName(), page.getComponent().getClassName());
		// The thread row opens the web page screen for thread 201's url.
		assertEquals("http://m.newsapp.example/threads/201", page.getStringExtra("url"));
	}

	/** Tabs the system recreates with the centre (the first three fragments) still list this user's threads and follows. */
	@Test
	public void recreatedTabsKeepTheirUser() throws Exception {
		MainActivityTest.login(app, "13800138001", "123456");
		// The centre is built from the own centre's intent and then recreated, so the tabs read
		// below are the ones rebuilt by recreation.
		UserCenter center = Robolectric.buildActivity(UserCenter.class, own(app).getIntent()).setup().recreate().get();
		ViewGroup threads = tab(center, 0, R.id.lv, 1);
		assertTrue(text(threads.getChildAt(0), R.id.advice_title).endsWith("晨坐二十分钟的变化"));
		assertEquals("禅修交流", text(groupRow((ListView) tab(center, 2, R.id.follow_lv_group, 0)), R.id.follow_group_title));
	}

	@Test
	public void followAndUnfollowAUserAndAGroupLoggedOutGoesToLogin() throws Exception {
		UserCenter anonymous = fromComment("妙音");
		anonymous.findViewById(R.id.is_followed).performClick();
		// Without login, the follow button starts the login screen.
		assertEquals(LoginActivityMain.class.getName(), shadowOf(anonymous).getNextStartedActivity().getComponent().getClassName());

		MainActivityTest.login(app, "13900139002", "654321");
		UserCenter center = fromComment("妙音");
		// The second account already follows user 10001. The first click therefore unfollows and
		// the second follows again, each checked in that user's followers array on the server.
		assertEquals(1, center.userInfo.getIs_followed());
		// The id is compared as a JSON string, so the server must store follower ids as strings
		// for contains() to match.
		JsonPrimitive me = new JsonPrimitive("10002");
		center.findViewById(R.id.is_followed).performClick();
		MainLooper.idleUntil("the unfollow", () -> !server.find("users", "user_id", "10001").getAsJsonArray("followers").contains(me));
		center.findViewById(R.id.is_followed).performClick();
		MainLooper.idleUntil("the follow", () -> server.find("users", "user_id", "10001").getAsJsonArray("followers").contains(me));

		ListView groups = (ListView) tab(center, 2, R.id.follow_lv_group, 0);
		View row = groupRow(groups);
		// The group's follow icon is visible before the click and must turn GONE once the follow
		// answer reaches the row.
		assertEquals(View.VISIBLE, row.findViewById(R.id.follow_group_icon).getVisibility());
		row.findViewById(R.id.follow_group_icon).performClick();
		MainLooper.idleUntil("the group follow", () -> server.find("groups", "id", 1).getAsJsonArray("followers").contains(me));
		// the server keeps the follow before its answer reaches the row
		MainLooper.idleUntil("the row's answer", () -> row.findViewById(R.id.follow_group_icon).getVisibility() == View.GONE);
	}
}
