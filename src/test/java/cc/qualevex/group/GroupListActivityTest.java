/*
 * Opens GroupListActivity for a group id and checks its pinned threads, its filter popup, the
 * profile round trip and paging. A StubServer is started before each test and stopped after it.
 * The activity loads after setup returns, so tests wait on its own fields (groupInfo, threads)
 * through MainLooper.idleUntil. The profile step replays a start-for-result by hand. It builds
 * GroupIntroduceActivity from the recorded intent and feeds that activity's result code and intent
 * back to the group page.
 */
package cc.qualevex.group;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cc.qualevex.MainLooper;
import cc.qualevex.falv.MainActivityTest;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A group's page: its pinned thread, the threads under a filter, and leaving the group in its profile. */
@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest {

	/**
	 * Set in start() before each test and read by tests to seed or inspect the server's data.
	 */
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
	public void topsFilterAndProfileUnfollow() throws Exception {
		// Logs in first; the profile's unfollow later removes the follower from group 1's list on
		// the server.
		MainActivityTest.login(RuntimeEnvironment.getApplication(), "13800138001", "123456");
		GroupListActivity group = Robolectric.buildActivity(GroupListActivity.class,
				new Intent().putExtra("group_id", 1)).setup().get();
		// groupInfo stays null until the group's details have loaded.
		MainLooper.idleUntil("the group", () -> group.groupInfo != null);
		ViewGroup tops = (ViewGroup) group.findViewById(R.id.tops_list);
		assertEquals(1, tops.getChildCount());
		assertEquals("数息法入门问答", ((TextView) tops.getChildAt(0).findViewById(R.id.top_title)).getText().toString());
		// With no filter, both of the group's threads are listed.
		assertEquals(2, group.threads.size());

		// The title opens the filters; "recommended" keeps the recommended thread only.
		group.findViewById(R.id.title_tv).performClick();
		// The title click shows the filters as a PopupWindow, fetched as the application's latest
		// one.
		PopupWindow filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		filters.getContentView().findViewById(R.id.recommend_btn).performClick();
		MainLooper.idleUntil("the recommended threads", () -> group.threads.size() == 1);
		assertEquals("晨坐二十分钟的变化", group.threads.get(0).getTitle());
		// After a filter is chosen, the title carries the group name, the filter and a down arrow.
		assertEquals("禅修交流 · 推荐 ▼", ((TextView) group.findViewById(R.id.title_tv)).getText().toString());
		// "all" shows the group's first page alone.
		group.findViewById(R.id.title_tv).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.all_btn).performClick();
		// Waits for any count other than 1 rather than for 2, so a wrong count fails on the next
		// assert instead of timing out.
		MainLooper.idleUntil("all the threads", () -> group.threads.size() != 1);
		assertEquals(2, group.threads.size());

		// The group's picture opens its profile, where the follower leaves it; back, the page knows.
		group.findViewById(R.id.group_item_image).performClick();
		// Robolectric records the for-result start instead of launching the profile; the recorded
		// intent carries the group's extras.
		ShadowActivity.IntentForResult asked = shadowOf(group).getNextStartedActivityForResult();
		GroupIntroduceActivity profile = Robolectric.buildActivity(GroupIntroduceActivity.class, asked.intent).setup().get();
		assertEquals("文明发帖，互相尊重", ((TextView) profile.findViewById(R.id.introduce_text)).getText().toString());
		profile.findViewById(R.id.group_cancel_btn).performClick();
		// isAttention drops to 0 once the server has accepted the unfollow.
		MainLooper.idleUntil("the unfollow", () -> profile.isAttention == 0);
		assertEquals("[]", server.find("groups", "id", 1).getAsJsonArray("followers").toString());
		profile.findViewById(R.id.back_btn).performClick();
		// Hands the profile's result back to the group page with the intent it was started with.
		shadowOf(group).receiveResult(asked.intent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
		// On that result the page reloads the group, whose is_followed turns 0.
		MainLooper.idleUntil("the group again", () -> group.groupInfo.getIs_followed() == 0);
	}

	/** The pinned threads filled in again show each pinned thread once. */
	@Test
	public void topsFilledAgainShowOnce() throws Exception {
		// No login here; the pinned list does not need one.
		GroupListActivity group = Robolectric.buildActivity(GroupListActivity.class,
				new Intent().putExtra("group_id", 1)).setup().get();
		MainLooper.idleUntil("the group", () -> group.groupInfo != null);
		cc.qualevex.view.ListViewLinearLayout tops = (cc.qualevex.view.ListViewLinearLayout) group.findViewById(R.id.tops_list);
		// A second fill after loading still leaves one child, so filling replaces the rows rather
		// than appending to them.
		tops.fillLinearLayout();
		assertEquals(1, tops.getChildCount());
	}

	/** Eleven threads: the first page holds ten, a pull at the list's end brings the eleventh. */
	@Test
	public void pullUpLoadsTheNextPage() throws Exception {
		// Adds ten copies of thread 203 with ids 301 to 310 and titles numbered 1 to 10.
		for (int i = 1; i <= 10; i++) {
			// deepCopy keeps each added object separate from thread 203 and from the other copies.
			com.google.gson.JsonObject copy = server.find("threads", "id", 203).deepCopy();
			copy.addProperty("id", 300 + i);
			copy.addProperty("title", "共读第" + i + "帖");
			server.data.getAsJsonArray("threads").add(copy);
		}
		GroupListActivity group = Robolectric.buildActivity(GroupListActivity.class,
				new Intent().putExtra("group_id", 2)).setup().get();
		// A page is ten threads, so the first load stops at 10.
		MainLooper.idleUntil("the first page", () -> group.threads.size() == 10);
		android.widget.ListView list = group.pullToRefreshList.getRefreshableView();
		list.setSelection(list.getCount() - 1);
		// The pull-up only triggers once the list can scroll no further down.
		MainLooper.idleUntil("the list's end", () -> !list.canScrollVertically(1));

		long now = android.os.SystemClock.uptimeMillis();
		// A down at y=400, a move to 250 and an up at 100 drag the finger 300 pixels upward at the
		// list's end, the gesture the pull-up needs.
		group.pullToRefreshList.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 400, 0));
		group.pullToRefreshList.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 100, 250, 0));
		group.pullToRefreshList.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
		MainLooper.idleUntil("the next page", () -> group.threads.size() == 11);
		// The last seeded copy is the one at index 10, brought by the second page.
		assertEquals("共读第10帖", group.threads.get(10).getTitle());
	}
}
