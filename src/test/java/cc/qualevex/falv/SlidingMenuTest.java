/*
 * Checks the main screen's sliding menu, opened from the news tab's avatar, against a StubServer
 * that is fresh for each test. The text helper reads a menu TextView, and the tap helper clicks a
 * menu entry and returns the Intent it started. Logged-out and logged-in states are compared
 * through the header text, the visibility of user_information and the isLoad extra sent to
 * settings. The login path runs the started UserService by hand and restarts the main screen, so
 * the header refresh can be observed. WebView pages are read by fetching their last loaded URL
 * directly.
 */
package cc.qualevex.falv;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cc.qualevex.MainLooper;
import cc.qualevex.falv.user.LoginActivityMain;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.user.UserService;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's sliding menu: opened from a tab's avatar, its header and its links, logged out and in. */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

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

	private static String text(MainActivity main, int id) {
		return ((TextView) main.slidingMenu.findViewById(id)).getText().toString();
	}

	/** Taps a menu entry; the screen it starts. */
	private static Intent tap(MainActivity main, int id) {
		main.slidingMenu.findViewById(id).performClick();
		// getNextStartedActivity consumes the Intent, so consecutive taps each see only their own
		// start.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void loggedOutThenLoggedInThroughTheHeader() throws Exception {
		ActivityController<MainActivity> controller = MainActivityTest.open(app);
		MainActivity main = controller.get();
		assertFalse(main.slidingMenu.isMenuShowing());
		// The news tab's avatar sends sliding_menu_state with isShow=1.
		MainActivityTest.page(main, R.id.pull_refresh_list).findViewById(R.id.photo_layout).performClick();
		// The menu opens through a broadcast, so the test waits instead of asserting at once.
		MainLooper.idleUntil("the menu", () -> main.slidingMenu.isMenuShowing());

		assertEquals("未登录", text(main, R.id.nick_name));
		assertEquals("未绑定手机", text(main, R.id.user_phone));
		assertEquals(View.GONE, main.slidingMenu.findViewById(R.id.user_information).getVisibility());
		Intent settings = tap(main, R.id.user_settings);
		assertEquals(PersonalSettingActivity.class.getName(), settings.getComponent().getClassName());
		// The default of true makes this fail if the extra is missing, so a logged-out menu must
		// send false explicitly.
		assertFalse(settings.getBooleanExtra("isLoad", true));
		assertEquals(HelpBookActivity.class.getName(), tap(main, R.id.user_help_center).getComponent().getClassName());
		Intent calendar = tap(main, R.id.user_calendar);
		assertEquals("cc.qualevex.calendar.CalendarActivity", calendar.getComponent().getClassName());
		// Resolving the Intent shows that the calendar activity, named here only by its class
		// string, is declared for this app.
		assertNotNull(app.getPackageManager().resolveActivity(calendar, 0));
		Intent login = tap(main, R.id.user_Layout);
		assertEquals(LoginActivityMain.class.getName(), login.getComponent().getClassName());

		// The login screen, over the stand-in; its success starts the profile fetch.
		controller.pause().stop();
		LoginActivityMain loginScreen = Robolectric.buildActivity(LoginActivityMain.class, login).setup().get();
		((EditText) loginScreen.findViewById(R.id.et_phone)).setText("13800138001");
		((EditText) loginScreen.findViewById(R.id.et_password)).setText("123456");
		// Clearing first makes the next started service the profile fetch triggered by the login.
		shadowOf(app).clearStartedServices();
		loginScreen.findViewById(R.id.btn_login).performClick();
		MainLooper.idleUntil("the login", () -> loginScreen.isFinishing());
		Intent fetch = shadowOf(app).getNextStartedService();
		assertEquals(UserService.class.getName(), fetch.getComponent().getClassName());
		controller.restart().resume();
		// The fetch service is created with the started Intent and given one start command, so the
		// profile data reaches the menu.
		Robolectric.buildService(UserService.class, fetch).create().startCommand(0, 1);
		MainLooper.idleUntil("the nickname", () -> "妙音".equals(text(main, R.id.nick_name)));
		// Of the 11 digits, the first 3 and the last 4 are kept and the middle 4 become ****;
		// mobile_verified 1 adds the verified mark.
		assertEquals("138****8001（已验证）", text(main, R.id.user_phone));

		assertEquals(View.VISIBLE, main.slidingMenu.findViewById(R.id.user_information).getVisibility());
		assertEquals("cc.qualevex.news.UserNotificationActivity", tap(main, R.id.user_information).getComponent().getClassName());
		settings = tap(main, R.id.user_settings);
		// The default here is false, the opposite of the logged-out check, so a missing extra
		// fails in both states.
		assertTrue(settings.getBooleanExtra("isLoad", false));
		// Once logged in, the header entry leads to UserCenter instead of the login screen.
		assertEquals(UserCenter.class.getName(), tap(main, R.id.user_Layout).getComponent().getClassName());
	}

	/** The menu's help and the login screen's terms: plain pages that the stand-in serves. */
	@Test
	public void helpAndTermsPagesComeFromTheStandIn() throws Exception {
		assertTrue(served(Robolectric.buildActivity(HelpBookActivity.class).setup().get(), R.id.webview).contains("下拉列表刷新"));
		assertTrue(served(Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get(), R.id.web_view).contains("文明发帖"));
	}

	private static String served(android.app.Activity screen, int id) throws Exception {
		// Robolectric's WebView records the URL without loading it, so the page is fetched over
		// HTTP from the server instead.
		String url = shadowOf((android.webkit.WebView) screen.findViewById(id)).getLastLoadedUrl();
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			// The \A delimiter makes the scanner return the whole stream as one token.
			return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	@Test
	public void thePhoneIsMaskedAndMarked() {
		MainActivity main = MainActivityTest.open(app).get();
		String[][] cases = {
				{ "13800138001", "1", "138****8001（已验证）" },
				{ "13800138001", "0", "138****8001（未验证）" },
				{ "", "0", "未绑定手机" } };
		for (String[] c : cases) {
			// Each case stores a user with only the fields the phone line depends on, replacing
			// the previous one.
			UserPrefs.saveUserJson(app, "{\"user_id\":\"10001\",\"session_token\":\"t\",\"mobile\":\"" + c[0]
					+ "\",\"mobile_verified\":" + c[1] + "}");
			// The login-state broadcast with isLogin 1 makes the menu redraw its header, and
			// idling the looper delivers it before the read. An empty mobile gives the unbound
			// text whatever mobile_verified holds.
			app.sendBroadcast(new Intent("user_login_state").putExtra("isLogin", 1));
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(c[2], text(main, R.id.user_phone));
		}
	}
}
