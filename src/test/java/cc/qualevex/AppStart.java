/*
 * Drives the app from its launcher activity for twenty simulated seconds. Each second advances the
 * main looper clock, starts any services the app asked for, and then does one host step: launch
 * the next started activity, handle the guide, or report page loads in WebViews. The field screen
 * always holds the single current ActivityController, which launch replaces while moving the
 * previous one through its remaining lifecycle. At the end the visible texts are collected and the
 * last frame is drawn into a PNG.
 */
package cc.qualevex;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cc.qualevex.library.play.service.PlayerService;
import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app in its host, Robolectric. It starts the backend stand-in,
 * launches the manifest's launcher activity through the real Application and lets the app's own
 * hand-offs run (splash, the guide on a first run, the main screen), doing only the host's part: the
 * main looper's clock runs, a started activity is created and shown, a finished one is closed, a
 * started service runs, the player service that the course tab binds hands its binder, and a WebView
 * reports its page loaded. The guide waits for the user, as on a phone: the start pages
 * to its last page and taps the button there. It prints the visible texts of the screen it reaches
 * and writes a picture of it to target/start.png. Not a test (its name does not end in Test):
 * mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private ActivityController<? extends Activity> screen;
	private int startId;
	private final Set<WebView> loaded = new HashSet<WebView>();

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		try {
			Context app = RuntimeEnvironment.getApplication();
			PlayerService player = Robolectric.buildService(PlayerService.class).create().get();
			// The player service is created up front and its binder registered, so a bindService
			// for that component from any screen gets this instance's binder.
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), player.onBind(null));
			launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
			for (int second = 0; second < 20; second++) {
				run(Duration.ofSeconds(1));
				// Drains every service intent started during the second. Each one that resolves is
				// built and started with a new startId; intents that resolve to no service are
				// dropped.
				for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
					ResolveInfo target = app.getPackageManager().resolveService(service, 0);
					if (target != null) {
						Robolectric.buildService(Class.forName(target.serviceInfo.name).asSubclass(Service.class), service).create().startCommand(0, ++startId);
					}
				}
				Activity shown = screen.get();
				// One host step per second, in this order: a pending activity start wins, the
				// guide is handled only when nothing was started, and page loads are reported
				// otherwise.
				Intent next = shadowOf(shown).getNextStartedActivity();
				if (next != null) {
					launch(next);
				} else if (shown.getLocalClassName().endsWith("GuideActivity")) {
					tapThroughGuide(shown.getWindow().getDecorView());
				} else {
					pageFinished(shown.getWindow().getDecorView());
				}
			}
			// Two more seconds let the last screen's posted work run before it is read and drawn.
			run(Duration.ofSeconds(2));
			View decor = screen.get().getWindow().getDecorView();
			System.out.println("Screen: " + screen.get().getComponentName().getClassName());
			for (String text : texts(decor, new ArrayList<String>())) {
				System.out.println("  " + text);
			}
			File png = new File("target/start.png");
			png.getParentFile().mkdirs();
			// The picture has the decor view's laid-out size, is drawn into an ARGB bitmap, and is
			// written as a PNG at quality 100.
			Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream(png)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Picture: " + png.getAbsolutePath());
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("Dialog over it:");
				for (String text : texts(dialog.getWindow().getDecorView(), new ArrayList<String>())) {
					System.out.println("  " + text);
				}
			}
		} finally {
			server.stop();
		}
	}

	/** Shows the started activity; the one before it is paused and, if it finished, closed. */
	private void launch(Intent intent) throws Exception {
		ActivityController<? extends Activity> before = screen;
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The order mirrors the platform's. The old screen pauses, setup creates, starts and
		// resumes the new one, and only then does the old one stop. It is destroyed only if it
		// called finish.
		if (before != null) {
			before.pause();
		}
		screen = Robolectric.buildActivity(type, intent).setup();
		if (before != null) {
			before.stop();
			if (before.get().isFinishing()) {
				before.destroy();
			}
		}
	}

	/** The main looper's clock runs while the app's own threads work. */
	private static void run(Duration time) throws InterruptedException {
		// Each 100 ms of looper time is followed by 20 ms of real sleep. One second of app time
		// therefore runs ten looper steps and gives background threads about 200 ms.
		for (long ms = 0; ms < time.toMillis(); ms += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** A shown WebView that was given a page reports it loaded, as the platform's would. */
	private void pageFinished(View view) {
		// The loaded set makes each WebView report only once, since this walk repeats every
		// second. WebViews without a URL or a client are skipped.
		if (view instanceof WebView && view.isShown() && shadowOf((WebView) view).getLastLoadedUrl() != null
				&& shadowOf((WebView) view).getWebViewClient() != null && loaded.add((WebView) view)) {
			shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				pageFinished(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** The user's part on the guide: to the last page, then its button. */
	private static void tapThroughGuide(View view) {
		// A ViewPager is only moved to its last page and its children are not walked in the same
		// call. Every shown Button found elsewhere in the tree is clicked.
		if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
			((ViewPager) view).setCurrentItem(((ViewPager) view).getAdapter().getCount() - 1, false);
		} else if (view instanceof Button && view.isShown()) {
			view.performClick();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				tapThroughGuide(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static List<String> texts(View view, List<String> into) {
		// Only shown, visible, non-empty TextViews are taken, Buttons included, with line breaks
		// flattened. A TextView is not searched further, and hidden groups are skipped whole.
		if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
			into.add(((TextView) view).getText().toString().replace('\n', ' '));
		} else if (view instanceof ViewGroup && view.isShown()) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), into);
			}
		}
		return into;
	}
}
