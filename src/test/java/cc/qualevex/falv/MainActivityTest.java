/*
 * Checks the main screen under Robolectric, against a StubServer that is fresh for each test. It
 * also exposes helpers that the other tests reuse: login stores a user through LoginApi, open
 * starts MainActivity with a PlayerService binder registered, and page finds the pager child that
 * holds a given view. Tests read adapters directly through getView with null convert views instead
 * of scrolling, and use MainLooper.idleUntil to wait for conditions that asynchronous loads
 * satisfy. Login and edits to the server data come before open, so the screen's first loads see
 * them.
 */
package cc.qualevex.falv;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cc.qualevex.MainLooper;
import cc.qualevex.app.UpdateAppService;
import cc.qualevex.book.prefs.ClassifyPrefs;
import cc.qualevex.common.entity.FaXunNewsEntity;
import cc.qualevex.common.entity.GroupEntity;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.LoginApi;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.falvsdk.user.UserResultCallback;
import cc.qualevex.library.play.service.PlayerService;
import cc.qualevex.updatebook.UpdateService;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its five tabs with the stand-in's data, the double Back, the update prompt and the red dot. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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

	public static void login(Context context, String mobile, String password) throws Exception {
		// The callback ignores the result. Completion is detected instead by polling UserPrefs
		// until a user is stored, so a failed login leaves the wait unmet.
		new LoginApi(context).loginByPhone(mobile, password, new UserResultCallback() {
			@Override
			public void onResult(UserEntity user, UserException e) {
			}
		});
		MainLooper.idleUntil("the login", () -> UserPrefs.getUser(context) != null);
	}

	/** The main screen started as the system starts it, with the player service that its course tab binds running. */
	public static ActivityController<MainActivity> open(Application app) {
		// PlayerService is created in-process and its binder is registered for that component, so
		// a bindService call for it from the screen receives this binder.
		PlayerService player = Robolectric.buildService(PlayerService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), player.onBind(null));
		// setup drives create, start, post-create and resume in order, as a normal launch would.
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** The tab page of the main screen's pager that holds the view with this id. */
	static View page(MainActivity main, int id) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		// Only pages the pager has already instantiated are children, so a tab whose page is not
		// built yet ends in the AssertionError below.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(id) != null) {
				return pager.getChildAt(i);
			}
		}
		// The resource entry name makes the failure readable instead of a raw int id.
		throw new AssertionError("no tab holds " + main.getResources().getResourceEntryName(id));
	}

	@Test
	public void fiveTabsNewsFirstEachShowsTheServersData() throws Exception {
		login(app, "13800138001", "123456");
		// of the followed group's two threads, one was written today
		server.find("threads", "id", 202).addProperty("created_at", java.time.LocalDate.now(java.time.ZoneOffset.ofHours(8)) + "T00:10:00+08:00");
		MainActivity main = open(app).get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		assertEquals(5, pager.getAdapter().getCount());
		// Index 1, not 0, is the starting page, which matches the checked fa_xun radio button.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(((RadioButton) main.findViewById(R.id.tab_fa_xun)).isChecked());

		// news: the feed under its banner
		ListView news = ((PullToRefreshListView) page(main, R.id.pull_refresh_list).findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Position 1 of the list's adapter yields the banner header, and news items start at 2.
		// The same header instance is polled, so its banner pager must appear inside it.
		View banner = news.getAdapter().getView(1, null, news);
		MainLooper.idleUntil("the feed and the banner", () -> news.getAdapter().getCount() == 5 && banner.findViewById(R.id.viewPager) != null);
		assertEquals("寺院开放日：周末禅修体验活动报名开始", ((FaXunNewsEntity) news.getAdapter().getItem(2)).getTitle());
		View row = news.getAdapter().getView(3, null, news);
		assertEquals("《心经》讲座第二讲整理稿", ((TextView) row.findViewById(R.id.title_one)).getText().toString());
		assertEquals("356阅读", ((TextView) row.findViewById(R.id.read_count_tv)).getText().toString());
		// two banners, padded at both ends for the endless loop
		assertEquals(4, ((ViewPager) banner.findViewById(R.id.viewPager)).getAdapter().getCount());

		// groups: the user's groups above all the others
		ListView all = ((PullToRefreshListView) page(main, R.id.all_groups_list).findViewById(R.id.all_groups_list)).getRefreshableView();
		// The user's own groups are a nested list inside row 1 of the all-groups list, which is
		// why the outer count of 3 includes that row.
		ListView mine = (ListView) all.getAdapter().getView(1, null, all).findViewById(R.id.my_group_list);
		MainLooper.idleUntil("the groups", () -> mine.getAdapter().getCount() == 1 && all.getAdapter().getCount() == 3);
		assertEquals("禅修交流", ((GroupEntity) mine.getAdapter().getItem(0)).getTitle());
		assertEquals("今日：1", ((TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.read_time)).getText().toString());
		assertEquals("经典共读", ((GroupEntity) all.getAdapter().getItem(2)).getTitle());
		assertEquals("一起读经，一起讨论",
				((TextView) all.getAdapter().getView(2, null, all).findViewById(R.id.group_type)).getText().toString());

		// destiny: its three cards
		View destiny = page(main, R.id.wenshu);
		int[] cards = { R.id.wenshu, R.id.guanyin, R.id.shuluohan };
		String[] names = { "文殊卦", "观音卦", "数罗汉" };
		for (int i = 0; i < 3; i++) {
			View card = destiny.findViewById(cards[i]);
			assertEquals(View.VISIBLE, card.getVisibility());
			// Each card's first child is its label TextView; the cast fails if the layout changes
			// that order.
			assertEquals(names[i], ((TextView) ((android.view.ViewGroup) card).getChildAt(0)).getText().toString());
		}

		// course: the cover until the catalogue sync that the Application starts, then the book grid
		View course = page(main, R.id.select_right);
		assertEquals(View.VISIBLE, course.findViewById(R.id.loading_layout).getVisibility());
		// The catalogue sync is run by hand: the service is created and given one start command
		// (flags 0, startId 1), after which the cover should hide.
		Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
		MainLooper.idleUntil("the course tab to leave its cover", () -> course.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		course.findViewById(R.id.select_right).performClick();
		GridView books = ((PullToRefreshGridView) course.findViewById(R.id.listViewLayout)).getRefreshableView();
		MainLooper.idleUntil("the book grid", () -> books.getAdapter().getCount() == 2);
		assertEquals("金刚经讲记", ((TextView) books.getAdapter().getView(0, null, books).findViewById(R.id.title)).getText().toString());
		assertEquals("心经图解", ((TextView) books.getAdapter().getView(1, null, books).findViewById(R.id.title)).getText().toString());
		assertEquals(1, ClassifyPrefs.getClassify(app));

		// fo tang: the welcome buttons while the user has no hall
		View foTang = page(main, R.id.fo_tang_welcome);
		assertEquals(View.VISIBLE, foTang.findViewById(R.id.fo_tang_welcome).getVisibility());
		assertEquals(View.VISIBLE, foTang.findViewById(R.id.create_xian_zong).getVisibility());
	}

	@Test
	public void backTwiceWithinTheIntervalExits() throws Exception {
		MainActivity main = open(app).get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown returns true, so the first Back is consumed instead of closing the screen.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		// After two seconds a Back only warns again.
		Thread.sleep(2100);
		// Reset so the assertion below sees the toast from this press, not the first one.
		ShadowToast.reset();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		// Within them it exits.
		Thread.sleep(1500);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void aNewerReleaseForcesTheUpdatePrompt() throws Exception {
		// Raising the server's app_version above the installed 1.7.9 (see
		// theInstalledReleaseGetsNoPrompt) before open makes the start-up check find a newer
		// release.
		server.data.getAsJsonObject("app").addProperty("app_version", "1.8.0");
		MainActivity main = open(app).get();
		MainLooper.idleUntil("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(server.data.getAsJsonObject("app").get("fix_log").getAsString(), shadowOf(prompt).getMessage().toString());
		assertFalse(shadowOf(prompt).isCancelable());
		assertEquals(View.GONE, prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		// Both down and up of Back are dispatched; the prompt staying shown proves Back cannot
		// dismiss it.
		prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(prompt.isShowing());

		// Clearing first makes the next started service the one that the positive button starts.
		shadowOf(app).clearStartedServices();
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work posted by the click before the started service is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent update = shadowOf(app).getNextStartedService();
		assertEquals(UpdateAppService.class.getName(), update.getComponent().getClassName());
		assertEquals("1.8.0", update.getStringExtra("version"));
		assertTrue(update.getStringExtra("url").endsWith(".apk"));
		assertFalse(main.isFinishing());
	}

	@Test
	public void theInstalledReleaseGetsNoPrompt() throws Exception {
		MainActivity main = open(app).get();
		// latestVersion stays null until the version response arrives, so the wait marks the end
		// of the check.
		MainLooper.idleUntil("the version check", () -> main.latestVersion != null);
		assertEquals("1.7.9", main.latestVersion);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void unreadMessagesLightTheRedDot() throws Exception {
		login(app, "13800138001", "123456");
		MainActivity main = open(app).get();
		// The wait is itself the assertion: it passes only once the unread-message dot becomes
		// visible for the logged-in user.
		MainLooper.idleUntil("the red dot", () -> main.findViewById(R.id.system_message_count).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aBannerTapOpensItsOwnLink() throws Exception {
		MainActivity main = open(app).get();
		ListView news = ((PullToRefreshListView) page(main, R.id.pull_refresh_list).findViewById(R.id.pull_refresh_list)).getRefreshableView();
		View header = news.getAdapter().getView(1, null, news);
		MainLooper.idleUntil("the banner", () -> header.findViewById(R.id.viewPager) != null
				&& ((ViewPager) header.findViewById(R.id.viewPager)).getAdapter().getCount() == 4);
		ViewPager banner = (ViewPager) header.findViewById(R.id.viewPager);
		// page 2, the last real page, shows the second banner; the pager may hold it already
		View page = null;
		// The banner pager keeps only some pages as children. Page views carry their image URL in
		// the tag, so the page for banners/2.png is found by its tag.
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (String.valueOf(banner.getChildAt(i).getTag()).contains("banners/2.png")) {
				page = banner.getChildAt(i);
			}
		}
		// When the page is not built, it is instantiated by hand and destroyed after the click, so
		// the pager's adapter is left as it was.
		boolean added = page == null;
		if (added) {
			page = (View) banner.getAdapter().instantiateItem(banner, 2);
		}
		page.performClick();
		if (added) {
			banner.getAdapter().destroyItem(banner, 2, page);
		}
		assertEquals("http://m.newsapp.example/threads/103", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
	}
}
