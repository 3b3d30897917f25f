/*
 * Exercises PushManager against a StubServer started before and stopped after each test, with a
 * saved user JSON acting as the login. register is expected to enable the Umeng PushAgent and add
 * a devices entry to the user's server record, and unregister from a separate PushManager instance
 * to disable it. A session token the server does not know makes register show the server's text in
 * a toast and add no device.
 */
package cc.qualevex.library.utils;

import android.content.Context;

import com.google.gson.JsonArray;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cc.qualevex.MainLooper;
import cc.qualevex.falvsdk.api.UserPrefs;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Push on and off as the settings switch does it, and the device token reaching the account. */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void start() {
		server = StubServer.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** falv's PushSwitchListener makes a new PushManager for each toggle. */
	@Test
	public void pushTurnsOnWithTheDeviceRegisteredAndOffFromAnotherManager() throws Exception {
		// The token is issued by the stub server for user 10001, so the device call is accepted.
		UserPrefs.saveUserJson(context, "{\"user_id\":\"10001\",\"session_token\":\"" + server.issueToken("10001") + "\"}");
		new PushManager().register(context);
		// Registration finishes asynchronously; idleUntil runs the looper until the user record
		// gains a devices field.
		MainLooper.idleUntil("the device registration", () -> server.find("users", "user_id", "10001").has("devices"));
		JsonArray devices = server.find("users", "user_id", "10001").getAsJsonArray("devices");
		assertTrue(PushAgent.getInstance(context).isEnabled());
		assertEquals(1, devices.size());

		new PushManager().unregister(context);
		// Disabling is checked straight after unregister, with no idling.
		assertFalse(PushAgent.getInstance(context).isEnabled());
	}

	@Test
	public void aRefusedTokenShowsTheServersText() throws Exception {
		// "stale" was never issued by the server, so the device call is refused.
		UserPrefs.saveUserJson(context, "{\"user_id\":\"10001\",\"session_token\":\"stale\"}");
		new PushManager().register(context);
		MainLooper.idleUntil("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(server.find("users", "user_id", "10001").has("devices"));
	}
}
