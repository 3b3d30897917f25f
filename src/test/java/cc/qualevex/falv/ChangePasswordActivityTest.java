package cc.qualevex.falv;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cc.qualevex.MainLooper;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The password change from the profile's popup: a wrong old password is refused, the right one changes it. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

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

	private static void enter(ChangePasswordActivity screen, String old, String next) {
		((EditText) screen.findViewById(R.id.old_password_et)).setText(old);
		((EditText) screen.findViewById(R.id.new_password_et)).setText(next);
		((EditText) screen.findViewById(R.id.confirm_password_et)).setText(next);
		screen.findViewById(R.id.done_btn).performClick();
	}

	@Test
	public void wrongOldPasswordIsRefusedThenTheRightOneChangesIt() throws Exception {
		MainActivityTest.login(app, "13800138001", "123456");
		UserCenter center = UserCenterTest.own(app);
		center.findViewById(R.id.is_followed).performClick();
		UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
		profile.findViewById(R.id.change_password_layout).performClick();
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.change_by_password).performClick();
		Intent intent = shadowOf(profile).getNextStartedActivity();
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();

		enter(screen, "000000", "lotus_2016");
		MainLooper.idleUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(R.string.old_password_is_wrong), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertEquals("123456", server.find("users", "user_id", "10001").get("password").getAsString());

		enter(screen, "123456", "lotus_2016");
		MainLooper.idleUntil("the change", () -> screen.isFinishing());
		assertEquals("lotus_2016", server.find("users", "user_id", "10001").get("password").getAsString());
	}
}
