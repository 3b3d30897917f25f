/*
 * Signs in through MainActivityTest.login against a StubServer started fresh for the test and
 * stopped after it. It then starts UserService and lets the main looper run until the login
 * broadcast reports success. Only after that does it read the nickname and user id back from
 * UserPrefs.
 */
package cc.qualevex.user;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.qualevex.MainLooper;
import cc.qualevex.falv.MainActivityTest;
import cc.qualevex.falvsdk.api.UserPrefs;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** After a login, UserService fetches the profile into UserPrefs and announces the login. */
@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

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

	@Test
	public void profileIsFetchedAfterLogin() throws Exception {
		MainActivityTest.login(app, "13800138001", "123456");

		Robolectric.buildService(UserService.class).create().startCommand(0, 1);
		MainLooper.idleUntil("user_login_state", () -> {
			// The first user_login_state broadcast in the list decides the check. An absent
			// isLogin extra counts as 0, and such a broadcast leaves the check false.
			for (Intent intent : shadowOf(app).getBroadcastIntents()) {
				if ("user_login_state".equals(intent.getAction())) {
					return intent.getIntExtra("isLogin", 0) == 1;
				}
			}
			return false;
		});
		// The expected nickname and id are the profile the stub server gives for that phone
		// number.
		assertEquals("妙音", UserPrefs.getFalvUser(app).getNick_name());
		assertEquals("10001", UserPrefs.getFalvUser(app).getUser_id());
	}
}
