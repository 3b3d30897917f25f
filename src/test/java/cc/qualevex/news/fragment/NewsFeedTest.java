package cc.qualevex.news.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import cc.qualevex.MainLooper;
import cc.qualevex.common.db.NewsStore;
import cc.qualevex.common.entity.FaXunNewsEntity;
import cc.qualevex.library.utils.BooleanMapHolder;
import cc.qualevex.news.R;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The news feed as the main screen hosts it: read marks that outlive the process, the retry view without a network. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

	private StubServer server;

	@Before
	public void start() {
		server = StubServer.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	private FragmentActivity host;
	private ListView list;
	private View header;

	/** Hosts the tab as the main screen does and waits for the feed and the banner. */
	private void showTab() throws Exception {
		NewsMainFragment.lastBoundary = 0; // the feed's cursor lives as long as the process
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout container = new FrameLayout(host);
		container.setId(View.generateViewId());
		host.setContentView(container);
		NewsMainFragment fragment = new NewsMainFragment();
		host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();

		list = fragment.listView.getRefreshableView();
		header = list.getAdapter().getView(1, null, list);
		MainLooper.idleUntil("the feed and the banner", () -> list.getAdapter().getCount() == 5
				&& header.findViewById(R.id.viewPager) != null);
	}

	/** Hosts the tab on a new screen without waiting for the network. */
	private NewsMainFragment addTab() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NewsMainFragment fragment = new NewsMainFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return fragment;
	}

	@Test
	public void aTappedRowShowsAsReadAfterARestart() throws Exception {
		showTab();
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
		assertEquals("http://m.newsapp.example/threads/101",
				Shadows.shadowOf(host).getNextStartedActivity().getStringExtra("url"));

		BooleanMapHolder.map.clear(); // the process ends; the read marks stay in news.db
		showTab();
		assertEquals(Color.parseColor("#868686"), ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.title_one)).getCurrentTextColor());
		assertEquals(Color.parseColor("#303030"), ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.title_one)).getCurrentTextColor());
	}

	/** On a first start the banners come after the timer's first tick, and they still turn by themselves. */
	@Test
	public void bannersThatComeAfterTheFirstTickStillTurn() throws Exception {
		NewsMainFragment fragment = addTab();
		Thread.sleep(1500); // the first tick, one second in, finds no banners yet
		View header = fragment.listView.getRefreshableView().getAdapter().getView(1, null, fragment.listView.getRefreshableView());
		MainLooper.idleUntil("the banner", () -> header.findViewById(R.id.viewPager) != null);
		ViewPager banner = (ViewPager) header.findViewById(R.id.viewPager);
		int first = banner.getCurrentItem();
		MainLooper.idleUntil("the next banner", () -> banner.getCurrentItem() != first);
	}

	/** After two starts online, a start without a network shows the saved feed once. */
	@Test
	public void anOfflineStartShowsEachSavedRowOnce() throws Exception {
		showTab();
		showTab();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
		NewsMainFragment fragment = addTab();
		assertEquals(5, fragment.listView.getRefreshableView().getAdapter().getCount());
	}

	@Test
	public void noNetworkShowsTheRetryViewThatLoadsTheFeed() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
		NewsMainFragment.lastBoundary = 0;
		NewsMainFragment fragment = addTab();
		assertEquals(View.VISIBLE, fragment.errorLayout.getVisibility());

		Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
		fragment.errorLayout.findViewById(R.id.error_text).performClick();
		MainLooper.idleUntil("the feed", () -> fragment.listView.getRefreshableView().getAdapter().getCount() == 5);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(View.GONE, fragment.errorLayout.getVisibility());
	}

	/** A feed row without a link fails the list's save: the batch is not kept and its transaction ends. */
	@Test
	public void aFailedListSaveEndsItsTransaction() {
		NewsStore store = new NewsStore(RuntimeEnvironment.getApplication());
		android.database.sqlite.SQLiteDatabase db = store.getDbHelper().getWritableDatabase();
		java.util.ArrayList<FaXunNewsEntity> rows = new java.util.ArrayList<FaXunNewsEntity>();
		rows.add(new com.google.gson.Gson().fromJson("{\"link\":\"http://m.newsapp.example/threads/901\"}", FaXunNewsEntity.class));
		rows.add(new com.google.gson.Gson().fromJson("{\"title\":\"no link\"}", FaXunNewsEntity.class));
		try {
			store.saveNewsList(db, rows);
		} catch (NullPointerException expected) {
		}
		assertFalse(db.inTransaction());
		assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "news"));
	}
}
