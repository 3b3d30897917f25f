/*
 * Drives the password change end to end under Robolectric, against a StubServer that each test
 * starts before it runs and stops after it. The popup helper logs in, opens the user's own center
 * and then the profile, and taps one route in the password popup. Each test then builds the next
 * screen from the Intent the profile started. Results are checked both on screen (toast text,
 * finishing) and in the server's users record for user 10001, whose seeded password is 123456.
 */
package cc.qualevex.falv;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cc.qualevex.MainLooper;
import cc.qualevex.falv.user.SMSLoginActivity_2;
import cc.qualevex.falvsdk.user.LoginApi;
import cc.qualevex.falvsdk.user.UserEntity;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The password change from the profile's popup: a wrong old password is refused, the right one changes it; the SMS route changes it by a code. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void start() {
		// A fresh server per test, so a password changed in one test never carries into the next.
		server = StubServer.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** The profile's password popup, clicked on one of its routes. */
	private static UserProfileActivity popup(Application app, int route) throws Exception {
		// MainActivityTest.login returns only once UserPrefs holds a user, so the center and
		// profile below are built logged in.
		MainActivityTest.login(app, "13800138001", "123456");
		UserCenter center = UserCenterTest.own(app);
		center.findViewById(R.id.is_followed).performClick();
		UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
		profile.findViewById(R.id.change_password_layout).performClick();
		// The popup is found as the app's latest popup window, so this must come after the click
		// that shows it; route is the id of the option tapped inside it.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(route).performClick();
		return profile;
	}

	/**
	 * New and confirm fields get the same value, so only the old-password check can refuse the
	 * submission.
	 */
	private static void enter(ChangePasswordActivity screen, String old, String next) {
		((EditText) screen.findViewById(R.id.old_password_et)).setText(old);
		((EditText) screen.findViewById(R.id.new_password_et)).setText(next);
		((EditText) screen.findViewById(R.id.confirm_password_et)).setText(next);
		screen.findViewById(R.id.done_btn).performClick();
	}

	@Test
	public void wrongOldPasswordIsRefusedThenTheRightOneChangesIt() throws Exception {
		UserProfileActivity profile = popup(app, R.id.change_by_password);
		Intent intent = shadowOf(profile).getNextStartedActivity();
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();

		enter(screen, "000000", "lotus_2016");
		// Waits for any toast to appear, then asserts its text, so an unrelated toast would fail
		// the assertion rather than hang.
		MainLooper.idleUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(R.string.old_password_is_wrong), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// The stored password is unchanged, which proves the refusal happened before any write.
		assertEquals("123456", server.find("users", "user_id", "10001").get("password").getAsString());

		// The same screen is reused because a refusal leaves it open, as asserted above.
		enter(screen, "123456", "lotus_2016");
		// Finishing is the success signal here; the server record confirms the new value was
		// written.
		MainLooper.idleUntil("the change", () -> screen.isFinishing());
		assertEquals("lotus_2016", server.find("users", "user_id", "10001").get("password").getAsString());
	}

	@Test
	public void bySmsTheCodeArrivesAndTheNewPasswordLogsIn() throws Exception {
		UserProfileActivity profile = popup(app, R.id.change_by_sms_code);
		Intent intent = shadowOf(profile).getNextStartedActivity();
		assertEquals(SMSLoginActivity_2.class.getName(), intent.getComponent().getClassName());
		SMSLoginActivity_2 screen = Robolectric.buildActivity(SMSLoginActivity_2.class, intent).setup().get();
		// The server keeps each sent code by mobile. Waiting for the entry proves the screen
		// requested a code on its own start, and the test then reads the code back from it.
		MainLooper.idleUntil("the code", () -> server.smsCodes.containsKey("13800138001"));
		((EditText) screen.findViewById(R.id.et_sms_code)).setText(server.smsCodes.get("13800138001"));
		((EditText) screen.findViewById(R.id.et_password)).setText("lotus_2016");
		screen.findViewById(R.id.btn_login).performClick();
		MainLooper.idleUntil("the reset", () -> "lotus_2016".equals(server.find("users", "user_id", "10001").get("password").getAsString()));

		AtomicReference<UserEntity> login = new AtomicReference<>();
		// A separate login with the new password confirms the reset apart from the UI. The
		// callback stores only the user, so a failed login leaves the reference null and the wait
		// unmet.
		new LoginApi(app).loginByPhone("13800138001", "lotus_2016", (user, e) -> login.set(user));
		MainLooper.idleUntil("the login", () -> login.get() != null);
		assertEquals("10001", login.get().getUser_id());
	}
}
