/*
 * Polls a condition between main-looper runs: up to 1000 rounds, each draining the looper,
 * checking, then sleeping 10 ms. That gives about ten seconds of real time before the test fails
 * with the given description.
 */
package cc.qualevex;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper while network and background threads work, until a condition holds. */
public final class MainLooper {

	public static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		assertTrue("timed out waiting for " + what, false);
	}

	private MainLooper() {
	}
}
