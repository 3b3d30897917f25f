/*
 * Hosts FoTangMainFragment in a bare FragmentActivity under android.R.id.tabcontent and idles the
 * main looper after each action, so tests see the fragment's posted work done. next() builds the
 * screens the tab or its menus start, checks the class of the latest started intent and keeps the
 * controller in the static screen field. resume() pauses and resumes the host to mimic coming
 * back. The constructor logs in first, so a StubServer must already be running.
 */
package cc.qualevex.fotang;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cc.qualevex.falv.MainActivityTest;
import cc.qualevex.fotang.fragment.FoTangMainFragment;

import static org.robolectric.Shadows.shadowOf;

/** The fo tang tab hosted as MainActivity hosts it, and the screens its intents start. */
final class FoTangTab {
	final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
	final FoTangMainFragment tab = new FoTangMainFragment();

	/** Signs in user 10001 (the stand-in must run), then shows the tab. */
	FoTangTab() throws Exception {
		MainActivityTest.login(RuntimeEnvironment.getApplication(), "13800138001", "123456");
		FrameLayout container = new FrameLayout(host.get());
		container.setId(android.R.id.tabcontent);
		host.get().setContentView(container);
		// executePendingTransactions attaches the fragment at once, so view() can call getView
		// right after construction.
		host.get().getSupportFragmentManager().beginTransaction().add(container.getId(), tab).commit();
		host.get().getSupportFragmentManager().executePendingTransactions();
		idle();
	}

	View view(int id) {
		return tab.getView().findViewById(id);
	}

	void click(int id) {
		view(id).performClick();
		idle();
	}

	/** Back on the tab from a screen it opened. */
	void resume() {
		host.pause().resume();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The last screen next() created. */
	static ActivityController<? extends Activity> screen;

	/** The screen the app started last, created from its intent. */
	static <T extends Activity> T next(Class<T> screen) {
		// Reads the application's queue, so intents started by any activity or by the fragment are
		// found. If nothing was started, intent is null and the check below throws.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (!screen.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		ActivityController<T> started = Robolectric.buildActivity(screen, intent).setup();
		// Kept so a test can drive the screen's lifecycle later; each call replaces it.
		FoTangTab.screen = started;
		return started.get();
	}
}
