/*
 * Calls LoginApi and the registration listener directly and waits on the main looper for the
 * shared userCallback, which writes the user and the exception into answer and sets done. await()
 * clears done after each answer, so a later call in the same test waits afresh. Besides the
 * callback, each test checks what UserPrefs stored.
 */
package cc.qualevex.falvsdk.user;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.qualevex.MainLooper;
import cc.qualevex.falv.R;
import cc.qualevex.falvsdk.api.UserPrefs;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The SDK's account calls against the server stand-in: answers, error answers and a lost network. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

	private Context context;
	private StubServer server;
	/**
	 * answer[0] holds the UserEntity and answer[1] the UserException; each callback overwrites
	 * both.
	 */
	private final Object[] answer = new Object[2];
	private boolean done;

	@Before
	public void start() {
		context = RuntimeEnvironment.getApplication();
		server = StubServer.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	private final UserResultCallback userCallback = new UserResultCallback() {
		@Override
		public void onResult(UserEntity result, UserException exception) {
			answer[0] = result;
			answer[1] = exception;
			done = true;
		}
	};

	private void await() throws Exception {
		MainLooper.idleUntil("the answer", () -> done);
		done = false;
	}

	@Test
	public void phoneLoginStoresTheUser() throws Exception {
		new LoginApi(context).loginByPhone("13800138001", "123456", userCallback);
		await();
		assertNull(answer[1]);
		UserEntity user = UserPrefs.getUser(context);
		assertEquals("10001", user.getUser_id());
		assertTrue(user.getSession_token().length() > 0);
		// "0" is the login type a phone login stores.
		assertEquals("0", UserPrefs.getLoginType(context));
	}

	@Test
	public void errorAnswersBecomeTheServersTextAndStoreNothing() throws Exception {
		new LoginApi(context).loginByPhone("13800138001", "wrong", userCallback);
		await();
		assertNull(answer[0]);
		assertEquals("密码错误", answer[1].toString());
		assertNull(UserPrefs.getUser(context));
	}

	@Test
	public void lostNetworkGivesTheNetworkErrorText() throws Exception {
		// With the server stopped before the call, the request fails on the network instead of
		// getting an error answer.
		server.stop();
		new LoginApi(context).loginByPhone("13800138001", "123456", userCallback);
		await();
		assertEquals(context.getString(R.string.network_error), ((UserException) answer[1]).getText());
	}

	@Test
	public void emailRegistrationLogsTheNewAccountIn() throws Exception {
		// handleResult gets a JSON answer without any request being made; the callback has run by
		// the time it returns, so no await is needed.
		new RegisterResponseListener(new RegisterApi(context), userCallback)
				.handleResult(new JSONObject("{\"user_id\":\"10003\",\"email\":\"a@mail.example\",\"session_token\":\"t3\"}"));
		assertNotNull(answer[0]);
		assertEquals("10003", UserPrefs.getUser(context).getUser_id());
	}
}
