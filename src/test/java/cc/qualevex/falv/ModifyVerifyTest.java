/*
 * Walks the account-binding flows from the user's own profile. Each step builds the next screen
 * from the Intent that the previous one started, against a StubServer that is fresh for each test.
 * The row helper opens a ModifyVerifyActivity and checks the activity_type extra that sets its
 * mode. The user JsonObject is fetched once and read after each step, and the assertions rely on
 * it reflecting the server's later writes. The steps must run in order: the email part follows the
 * phone rebind and reuses the profile Intent kept in edit.
 */
package cc.qualevex.falv;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.qualevex.MainLooper;
import cc.qualevex.falv.user.ModifyVerifyActivity;
import cc.qualevex.falv.user.RegisterByEmailActivity;
import cc.qualevex.falv.user.SMSLoginActivity_1;
import cc.qualevex.falv.user.SMSLoginActivity_2;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile's phone and email rows: unbinding the phone by an SMS code leads to binding a new one; unbinding the email, binding another and verifying it. */
@RunWith(RobolectricTestRunner.class)
public class ModifyVerifyTest {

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

	/** The verification screen that a row of the profile opens. */
	private static ModifyVerifyActivity row(UserProfileActivity profile, int id, String type) {
		// getNextStartedActivity removes the Intent it returns, so each row call must follow
		// exactly one start by the profile.
		profile.findViewById(id).performClick();
		Intent intent = shadowOf(profile).getNextStartedActivity();
		assertEquals(type, intent.getStringExtra("activity_type"));
		return Robolectric.buildActivity(ModifyVerifyActivity.class, intent).setup().get();
	}

	@Test
	public void unbindThePhoneByCodeThenTheEmail() throws Exception {
		MainActivityTest.login(app, "13800138001", "123456");
		UserCenter center = UserCenterTest.own(app);
		center.findViewById(R.id.is_followed).performClick();
		Intent edit = shadowOf(center).getNextStartedActivity();
		UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, edit).setup().get();
		JsonObject user = server.find("users", "user_id", "10001");

		ModifyVerifyActivity unbindPhone = row(profile, R.id.phone_number_layout, "unbindPhone");
		unbindPhone.findViewById(R.id.btn_login).performClick();
		// peekNextStartedActivity waits without consuming, so the get that follows still returns
		// the code screen's Intent.
		MainLooper.idleUntil("the code screen", () -> shadowOf(unbindPhone).peekNextStartedActivity() != null);
		SMSLoginActivity_2 code = Robolectric.buildActivity(SMSLoginActivity_2.class, shadowOf(unbindPhone).getNextStartedActivity()).setup().get();
		((EditText) code.findViewById(R.id.et_sms_code)).setText(server.smsCodes.get("13800138001"));
		code.findViewById(R.id.btn_login).performClick();
		MainLooper.idleUntil("the unbind", () -> shadowOf(code).peekNextStartedActivity() != null);
		// After an unbind the mobile is an empty string rather than an absent field, so
		// getAsString does not fail.
		assertEquals("", user.get("mobile").getAsString());
		Intent bindNew = shadowOf(code).getNextStartedActivity();
		assertEquals(SMSLoginActivity_1.class.getName(), bindNew.getComponent().getClassName());
		assertEquals("register_by_email", bindNew.getStringExtra("activity_type"));
		SMSLoginActivity_1 phone = Robolectric.buildActivity(SMSLoginActivity_1.class, bindNew).setup().get();
		((EditText) phone.findViewById(R.id.et_phone)).setText("13700137003");
		phone.findViewById(R.id.btn_login).performClick();
		MainLooper.idleUntil("the new code", () -> shadowOf(phone).peekNextStartedActivity() != null);
		SMSLoginActivity_2 newCode = Robolectric.buildActivity(SMSLoginActivity_2.class, shadowOf(phone).getNextStartedActivity()).setup().get();
		((EditText) newCode.findViewById(R.id.et_sms_code)).setText(server.smsCodes.get("13700137003"));
		newCode.findViewById(R.id.btn_login).performClick();
		MainLooper.idleUntil("the bind", () -> shadowOf(newCode).peekNextStartedActivity() != null);
		assertEquals("13700137003", user.get("mobile").getAsString());
		// A new profile built from the same edit Intent after the bind shows whether the profile
		// picks up the new number.
		UserProfileActivity bound = Robolectric.buildActivity(UserProfileActivity.class, edit).setup().get();
		// Waits until the stored user carries the new number. Only a prefix of the number shown is
		// asserted, not the full value.
		MainLooper.idleUntil("the new number", () -> "13700137003".equals(cc.qualevex.falvsdk.api.UserPrefs.getUser(app).getMobile()));
		assertTrue(((android.widget.TextView) bound.findViewById(R.id.phone_number_tv)).getText().toString().contains("137"));

		// The first profile is still alive, so its email row can be tapped after the phone flow.
		ModifyVerifyActivity unbindEmail = row(profile, R.id.email_layout, "unbindEmail");
		unbindEmail.findViewById(R.id.btn_login).performClick();
		// The email unbind has no code step; the screen finishing marks that the server call is
		// done.
		MainLooper.idleUntil("the email unbind", () -> unbindEmail.isFinishing());
		assertEquals("", user.get("email").getAsString());
		assertTrue(user.get("email_verified").getAsInt() == 0);

		// The profile shown again has no email: binding one sends the verification mail, whose link verifies it.
		UserProfileActivity again = Robolectric.buildActivity(UserProfileActivity.class, edit).setup().get();
		// Waits until the stored user's email is empty before tapping the row, so the row opens in
		// bindEmail mode as asserted.
		MainLooper.idleUntil("the account", () -> cc.qualevex.falvsdk.api.UserPrefs.getUser(app).getEmail().isEmpty());
		ModifyVerifyActivity bindEmail = row(again, R.id.email_layout, "bindEmail");
		bindEmail.findViewById(R.id.btn_login).performClick();
		RegisterByEmailActivity email = Robolectric.buildActivity(RegisterByEmailActivity.class, shadowOf(bindEmail).getNextStartedActivity()).setup().get();
		((EditText) email.findViewById(R.id.et_email)).setText("lotus@mail.example");
		email.findViewById(R.id.btn_login).performClick();
		// The server queues outgoing mail under ucenter.mails. A size of exactly 1 shows that the
		// bind sent a single verification mail.
		MainLooper.idleUntil("the mail", () -> server.data.getAsJsonObject("ucenter").getAsJsonArray("mails").size() == 1);
		assertEquals("lotus@mail.example", user.get("email").getAsString());
		assertEquals(0, user.get("email_verified").getAsInt());
		String link = server.data.getAsJsonObject("ucenter").getAsJsonArray("mails").get(0).getAsJsonObject().get("link").getAsString();
		// Opening the link as a plain HTTP request against the server performs the verification;
		// the body is not needed, so the stream is closed at once.
		new java.net.URL(link).openStream().close();
		assertEquals(1, user.get("email_verified").getAsInt());
	}
}
