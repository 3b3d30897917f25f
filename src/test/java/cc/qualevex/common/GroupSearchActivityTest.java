/*
 * Runs the group search screens against a StubServer started before each test and stopped after
 * it. Each step builds the next activity from the intent the previous one started, since
 * Robolectric launches none by itself. MainLooper.idleUntil waits for the server's answers to
 * reach the screens. The first test goes from a hot tag to the results, the saved history and a
 * follow recorded on the server. The second searches within one group and expects only threads.
 */
package cc.qualevex.common;

import android.content.Intent;
import android.widget.GridView;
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
import cc.qualevex.falv.R;
import cc.qualevex.common.util.GroupSearchCache;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab's search: a hot tag, then the groups and threads it finds, kept in the history; a group followed from the results. */
@RunWith(RobolectricTestRunner.class)
public class GroupSearchActivityTest {

	/**
	 * A fresh server for each test, so a follow recorded in one test is not seen by another.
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
	public void hotTagFindsGroupsAndThreadsAndFollows() throws Exception {
		MainActivityTest.login(RuntimeEnvironment.getApplication(), "13800138001", "123456");
		// As the group tab's search button opens it.
		GroupSearchTagActivity tags = Robolectric.buildActivity(GroupSearchTagActivity.class, new Intent()
				.putExtra(GroupSearchActivity.SEARCH_TYPE_KEY, GroupSearchActivity.SEARCH_TYPE_USER)
				.putExtra(GroupSearchActivity.GROUP_ID_KEY, 0)).setup().get();
		GridView grid = (GridView) tags.findViewById(R.id.search_tag_list);
		// The hot tags come from the server; the grid is used only once all three have loaded.
		MainLooper.idleUntil("the hot tags", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		// The third tag; the history check below expects its text, "读经".
		grid.performItemClick(null, 2, 2);

		GroupSearchActivity search = Robolectric.buildActivity(GroupSearchActivity.class,
				shadowOf(tags).getNextStartedActivity()).setup().get();
		// Both lists are filled from the same search, so the wait covers both.
		MainLooper.idleUntil("the results", () -> search.groupList.size() == 1 && search.threadList.size() == 1);
		assertEquals("经典共读", search.groupList.get(0).getTitle());
		assertEquals("《金刚经》第一品读后", search.threadList.get(0).getTitle());
		assertTrue(GroupSearchCache.getGroupSearchHistory(search).contains("读经"));

		ListView groups = (ListView) search.findViewById(R.id.search_groups_list);
		// The row view is taken straight from the adapter; its add button carries the listener the
		// adapter set, even though the view is not in the list.
		groups.getAdapter().getView(0, null, groups).findViewById(R.id.group_add_btn).performClick();
		// The follow is checked on the server side: group 2's followers array gains one entry.
		MainLooper.idleUntil("the follow", () -> server.find("groups", "id", 2).getAsJsonArray("followers").size() == 1);
	}

	/** From a group's page: its tags, and a search of its threads; the groups the answer also holds are not shown. */
	@Test
	public void searchInAGroupShowsItsThreadsOnly() throws Exception {
		cc.qualevex.group.GroupListActivity group = Robolectric.buildActivity(cc.qualevex.group.GroupListActivity.class,
				new Intent().putExtra("group_id", 1)).setup().get();
		// The search button is used only once the group's title has loaded.
		MainLooper.idleUntil("the group", () -> ((android.widget.TextView) group.findViewById(R.id.title_tv)).getText().length() > 0);
		group.findViewById(R.id.imgbtn_search).performClick();
		GroupSearchTagActivity tags = Robolectric.buildActivity(GroupSearchTagActivity.class,
				shadowOf(group).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) tags.findViewById(R.id.search_tag_list);
		// A group's own tags are there right after setup, with no wait: two of them.
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);

		GroupSearchActivity search = Robolectric.buildActivity(GroupSearchActivity.class,
				shadowOf(tags).getNextStartedActivity()).setup().get();
		MainLooper.idleUntil("the threads", () -> search.threadList.size() == 1);
		assertEquals("晨坐二十分钟的变化", search.threadList.get(0).getTitle());
		// This search's answer also holds groups, but none are listed.
		assertEquals(0, search.groupList.size());
	}
}
