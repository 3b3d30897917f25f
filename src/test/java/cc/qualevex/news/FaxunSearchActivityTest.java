/*
 * Tests FaxunSearchActivity opened with the extra type set to 1. One test types a keyword, fires
 * the keyboard's search action and waits for three results in the list fragment. It then opens a
 * second screen whose history list shows the keyword. The other test seeds a stored history,
 * clears it through the history list, searches, and reads back what was stored. listItems reaches
 * the result adapter inside the fragment hosted in fl_content.
 */
package cc.qualevex.news;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.qualevex.MainLooper;
import cc.qualevex.news.entity.InfoItem;
import cc.qualevex.news.fragment.InfoListFragment;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** A faxun search by keyword lists the matching faxun and keeps the keyword in the history that the next search shows. */
@RunWith(RobolectricTestRunner.class)
public class FaxunSearchActivityTest {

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
	public void keywordSearchListsMatchesAndKeepsHistory() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaxunSearchActivity.class).putExtra("type", 1);
		FaxunSearchActivity screen = Robolectric.buildActivity(FaxunSearchActivity.class, intent).setup().get();
		screen.searchEditText.setText("禅修");
		// Sending IME_ACTION_SEARCH to the edit text runs the search as the keyboard's search key
		// would, with no button press.
		screen.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

		// listItems is null until the result fragment and its view exist, so the count is checked
		// only after that null test.
		MainLooper.idleUntil("the matches", () -> listItems(screen) != null && listItems(screen).getCount() == 3);
		assertEquals("寺院开放日禅修体验", ((InfoItem) listItems(screen).getItem(1)).getTitle());

		// A second screen with the same intent has to get its history from what the first search
		// stored, since the first screen is not reused.
		FaxunSearchActivity again = Robolectric.buildActivity(FaxunSearchActivity.class, intent).setup().get();
		ListView history = (ListView) again.findViewById(R.id.history_list);
		assertEquals("禅修", ((TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.tv_history_data)).getText().toString());
	}

	/** History cleared on the screen stays cleared when the next search saves its keyword. */
	@Test
	public void aSearchAfterClearingKeepsOnlyItsKeyword() throws Exception {
		// The key history_1 goes with the type 1 extra used here. The value is a comma-ended list
		// holding one keyword. commit() writes it before the activity is built and reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("history_list", 0).edit().putString("history_1", "放生,").commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaxunSearchActivity.class).putExtra("type", 1);
		FaxunSearchActivity screen = Robolectric.buildActivity(FaxunSearchActivity.class, intent).setup().get();
		ListView history = (ListView) screen.findViewById(R.id.history_list);
		// The click goes to the last row, at getCount() - 1. The assertion below depends on it
		// removing the seeded keyword.
		history.getAdapter().getView(history.getCount() - 1, null, history).performClick();
		screen.searchEditText.setText("禅修");
		screen.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Only the new keyword with its trailing comma may remain; the seeded entry must not come
		// back when the search saves.
		assertEquals("禅修,", screen.historyPrefs.getString("history_1", null));
	}

	/**
	 * Returns null while the fragment is missing or has no view yet, so it can be polled safely;
	 * otherwise it returns the adapter of the ListView inside the pull-to-refresh view.
	 */
	static android.widget.Adapter listItems(FaxunSearchActivity screen) {
		InfoListFragment list = (InfoListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
		return list == null || list.getView() == null ? null : ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView().getAdapter();
	}
}
