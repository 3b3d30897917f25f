/*
 * Drives the app's launch flow under Robolectric, with a StubServer started before each test and
 * stopped after it. The launcher intent builds SplashActivity. The main looper is then idled until
 * the WebView loads or the timed hand-off fires. The intent it started is checked and, for the
 * guide, built into the next activity. State carried from one launch to the next within a test
 * lives in the application's shared preferences, which is why the first launch in
 * secondStartGoesStraightToMain counts.
 */
package cc.qualevex.falv;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cc.qualevex.MainLooper;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, the guide on the first run of this version, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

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

	/**
	 * Builds the activity from the same launcher intent the home screen sends; setup() runs
	 * create, start and resume before this returns.
	 */
	private SplashActivity launch() {
		return Robolectric.buildActivity(SplashActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
	}

	/**
	 * Pops one intent from Robolectric's queue of started activities, so each call consumes it;
	 * null when nothing is left.
	 */
	private static Intent next(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void firstRunOfThisVersionShowsTheStartPageAndTheGuideThenMain() throws Exception {
		// An older version's run does not count: the flag is kept per version code.
		app.getSharedPreferences("falv_config", Context.MODE_PRIVATE).edit().putBoolean("is_first_run29", false).commit();
		SplashActivity splash = launch();

		// The probe answered: the splash's WebView loads the stand-in's start page, sized to the screen.
		MainLooper.idleUntil("the start page", () -> shadowOf(splash.webView).getLastLoadedUrl() != null);
		assertTrue(splash.webView.getUrl().startsWith("http://m.vendor.example/start_page?width="));
		assertEquals(View.VISIBLE, splash.webView.getVisibility());
		// The shadow WebView never finishes a page by itself, so the test calls the client's
		// onPageFinished directly before letting time pass.
		shadowOf(splash.webView).getWebViewClient().onPageFinished(splash.webView, splash.webView.getUrl());
		// Advances the paused main looper's clock by three seconds, running any tasks posted with
		// a delay up to then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent guideIntent = next(splash);
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals(View.GONE, guide.enterButton.getVisibility());
		// Index 2 is the last of the three pages; jumping there without smooth scrolling is enough
		// to make the enter button appear.
		pages.setCurrentItem(2, false);
		assertEquals(View.VISIBLE, guide.enterButton.getVisibility());
		guide.enterButton.performClick();
		assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void secondStartGoesStraightToMain() {
		// This launch only leaves the first-run state in preferences; its activity is discarded.
		launch();
		// Offline this time: the bundled picture shows for three seconds.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SplashActivity splash = launch();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_no_net).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent main = next(splash);
		assertNotNull(main);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
	}
}
