package cc.qualevex.news.fragment;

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
import org.robolectric.Shadows;

import cc.qualevex.MainLooper;
import cc.qualevex.common.entity.FaXunNewsEntity;
import cc.qualevex.news.R;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The news tab, shown as the main screen shows it, lists the stand-in's feed under its banner. */
@RunWith(RobolectricTestRunner.class)
public class NewsMainFragmentTest {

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
		header = list.getAdapter().getView(0, null, list);
		MainLooper.idleUntil("the feed and the banner", () -> list.getAdapter().getCount() == 4
				&& header.findViewById(R.id.viewPager) != null);
	}

	@Test
	public void feedAndBannerShowTheServersData() throws Exception {
		showTab();

		assertEquals("寺院开放日：周末禅修体验活动报名开始", ((FaXunNewsEntity) list.getAdapter().getItem(1)).getTitle());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("《心经》讲座第二讲整理稿", ((TextView) row.findViewById(R.id.title_one)).getText().toString());
		assertEquals("356阅读", ((TextView) row.findViewById(R.id.read_count_tv)).getText().toString());
		// two banners, padded at both ends for the endless loop
		ViewPager banner = (ViewPager) header.findViewById(R.id.viewPager);
		assertEquals(4, banner.getAdapter().getCount());
	}

	@Test
	public void aBannerTapOpensItsOwnLink() throws Exception {
		showTab();
		ViewPager banner = (ViewPager) header.findViewById(R.id.viewPager);
		// page 2 (the last real page) shows the second banner; the pager may hold it already
		View page = null;
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (String.valueOf(banner.getChildAt(i).getTag()).contains("banners/2.png")) {
				page = banner.getChildAt(i);
			}
		}
		boolean added = page == null;
		if (added) {
			page = (View) banner.getAdapter().instantiateItem(banner, 2);
		}
		page.performClick();
		if (added) {
			banner.getAdapter().destroyItem(banner, 2, page);
		}
		assertEquals("http://m.newsapp.example/threads/103",
				Shadows.shadowOf(host).getNextStartedActivity().getStringExtra("url"));
	}
}
