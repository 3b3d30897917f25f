/*
 * Walks the account screens under Robolectric against a StubServer that is started fresh for each
 * test. The helpers poll the main looper until the app starts the expected activity or shows a
 * toast, then build the started screen from its intent. A test ends with menuShows, which finds
 * the MainActivity start and the UserService fetch queued by the login. It then runs that fetch by
 * hand and waits for the nickname in the menu header. The server's smsCodes and stored records
 * supply the codes to type and the values to check afterwards.
 */
package cc.qualevex.falv;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cc.qualevex.MainLooper;
import cc.qualevex.falv.user.LoginActivity;
import cc.qualevex.falv.user.LoginActivityMain;
import cc.qualevex.falv.user.LoginActivitySecond;
import cc.qualevex.falv.user.RegisterByEmailActivity;
import cc.qualevex.falv.user.ResetByEmailActivity;
import cc.qualevex.falv.user.SMSLoginActivity_1;
import cc.qualevex.falv.user.SMSLoginActivity_2;
import cc.qualevex.falv.user.popup.ModifyPasswordPopup;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.PictureUploadApi;
import cc.qualevex.user.UserService;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs from the login screen and its "more" popup to the menu header, over the stand-in's accounts. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;
	/**
	 * A field, not a local, because the polling lambdas assign it; next and menuShows both leave
	 * their last started intent here.
	 */
	private Intent started;

	@Before
	public void start() {
		server = StubServer.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** The screen that the app starts next, started as the system starts it. */
	private <T extends Activity> T next(Class<T> type) throws Exception {
		// Each poll consumes one started intent, so the one that ends the wait is the one checked
		// and built.
		MainLooper.idleUntil(type.getSimpleName(), () -> (started = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** Taps an entry of the login screen's "more" popup. */
	private void more(Activity login, int entry) {
		tap(login, R.id.tv_more);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		// The popup is not laid out on screen; its entry is clicked through the content view.
		popup.getContentView().findViewById(entry).performClick();
	}

	private void toastSays(String text) throws Exception {
		// Waits until the latest toast has this exact text, so a toast from an earlier step also
		// satisfies it unless ShadowToast is reset.
		MainLooper.idleUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The main screen opens; the profile fetch that the login started shows the nickname in its menu header. */
	private void menuShows(String nickname) throws Exception {
		// Started intents without a component, or for other screens, are skipped until
		// MainActivity's start appears.
		MainLooper.idleUntil("the main screen", () -> (started = shadowOf(app).getNextStartedActivity()) != null
				&& started.getComponent() != null && MainActivity.class.getName().equals(started.getComponent().getClassName()));
		Intent fetch;
		// Consumes started services until the UserService one, which holds the profile fetch.
		do {
			fetch = shadowOf(app).getNextStartedService();
		} while (!UserService.class.getName().equals(fetch.getComponent().getClassName()));
		// The main screen is built before the fetch runs, so its menu header exists when the
		// nickname arrives.
		MainActivity main = MainActivityTest.open(app).get();
		Robolectric.buildService(UserService.class, fetch).create().startCommand(0, 1);
		MainLooper.idleUntil(nickname, () -> nickname.equals(
				((TextView) main.slidingMenu.findViewById(R.id.nick_name)).getText().toString()));
	}

	/** The code screen after the SMS request: the countdown runs, and the code sent is the stand-in's. */
	private String codeFor(SMSLoginActivity_2 screen, String mobile) {
		// The countdown text is read right after the screen opens and must show 59 seconds left.
		assertEquals("还剩59秒", ((TextView) screen.findViewById(R.id.tv_get_sms_code_again)).getText().toString());
		return server.smsCodes.get(mobile);
	}

	@Test
	public void loginByEmailAndPasswordRefusesAWrongPasswordAndAnEmptyField() throws Exception {
		// Without a password the login is refused, then a wrong password gives the server's
		// message, and only the right one reaches the menu.
		LoginActivityMain login = Robolectric.buildActivity(LoginActivityMain.class).setup().get();
		type(login, R.id.et_phone, "miaoyin@mail.example");
		tap(login, R.id.btn_login);
		toastSays(app.getString(R.string.password_is_empty));
		type(login, R.id.et_password, "wrong1");
		tap(login, R.id.btn_login);
		toastSays("密码错误");
		type(login, R.id.et_password, "123456");
		tap(login, R.id.btn_login);
		menuShows("妙音");
	}

	@Test
	public void switchAccount() throws Exception {
		// Logs in first, so the login screen opens showing that account's number as its nickname.
		MainActivityTest.login(app, "13800138001", "123456");
		LoginActivityMain login = Robolectric.buildActivity(LoginActivityMain.class).setup().get();
		assertEquals("13800138001", ((TextView) login.findViewById(R.id.user_nickname)).getText().toString());
		more(login, R.id.change_account);
		LoginActivity other = next(LoginActivity.class);
		type(other, R.id.et_phone, "13900139002");
		type(other, R.id.et_password, "654321");
		tap(other, R.id.btn_login);
		menuShows("清风");
	}

	@Test
	public void loginBySmsCodeOnceAndRefusingAWrongOne() throws Exception {
		more(Robolectric.buildActivity(LoginActivityMain.class).setup().get(), R.id.popup_login_by_sms);
		SMSLoginActivity_1 phone = next(SMSLoginActivity_1.class);
		type(phone, R.id.et_phone, "13800138001");
		tap(phone, R.id.btn_login);
		SMSLoginActivity_2 code = next(SMSLoginActivity_2.class);
		String sent = codeFor(code, "13800138001");
		// Types a code sure to differ from the sent one: "222222" when the sent code is "111111",
		// otherwise "111111".
		type(code, R.id.et_sms_code, sent.equals("111111") ? "222222" : "111111");
		tap(code, R.id.btn_login);
		toastSays(app.getString(R.string.get_sms_code_failed));
		type(code, R.id.et_sms_code, sent);
		tap(code, R.id.btn_login);
		menuShows("妙音");
		// A used code is removed from the server's map, so it works only once.
		assertFalse(server.smsCodes.containsKey("13800138001"));
	}

	@Test
	public void loginWithoutAnAccountMakesOneAKnownNumberIsTold() throws Exception {
		tap(Robolectric.buildActivity(LoginActivityMain.class).setup().get(), R.id.tv_login_by_sms);
		LoginActivitySecond form = next(LoginActivitySecond.class);
		type(form, R.id.et_phone, "13800138001");
		type(form, R.id.et_nickname, "明月");
		tap(form, R.id.btn_login);
		// A number that already has an account is refused; a new number goes on to the code screen
		// and creates the account with the typed nickname.
		toastSays(app.getString(R.string.already_register));
		type(form, R.id.et_phone, "13700137003");
		tap(form, R.id.btn_login);
		SMSLoginActivity_2 code = next(SMSLoginActivity_2.class);
		type(code, R.id.et_sms_code, codeFor(code, "13700137003"));
		tap(code, R.id.btn_login);
		menuShows("明月");
	}

	@Test
	public void registerByPhoneWithAPasswordThenLogInWithIt() throws Exception {
		more(Robolectric.buildActivity(LoginActivityMain.class).setup().get(), R.id.popup_register);
		LoginActivitySecond form = next(LoginActivitySecond.class);
		type(form, R.id.et_nickname, "明月");
		type(form, R.id.et_phone, "13700137003");
		// A 5-character, a 17-character and a spaced password are each refused. The toast is reset
		// before each tap and read at once, so each check sees only that tap's toast.
		for (String refused : new String[] { "12345", "12345678901234567", "pass word" }) {
			ShadowToast.reset();
			type(form, R.id.et_password, refused);
			tap(form, R.id.btn_login);
			assertEquals(app.getString(R.string.set_wrong_account), ShadowToast.getTextOfLatestToast());
		}
		type(form, R.id.et_password, "moon_16");
		tap(form, R.id.btn_login);
		SMSLoginActivity_2 code = next(SMSLoginActivity_2.class);
		type(code, R.id.et_sms_code, codeFor(code, "13700137003"));
		tap(code, R.id.btn_login);
		menuShows("明月");

		// Only the password is typed; the login must go through with the password just registered.
		LoginActivityMain login = Robolectric.buildActivity(LoginActivityMain.class).setup().get();
		type(login, R.id.et_password, "moon_16");
		tap(login, R.id.btn_login);
		menuShows("明月");
	}

	@Test
	public void registerByEmailThenBindAPhoneOrSkip() throws Exception {
		more(Robolectric.buildActivity(LoginActivityMain.class).setup().get(), R.id.popup_register);
		// The phone form's "more" link leads to registration by email.
		tap(next(LoginActivitySecond.class), R.id.tv_more);
		RegisterByEmailActivity form = next(RegisterByEmailActivity.class);
		type(form, R.id.et_nickname, "明月");
		type(form, R.id.et_email, "mingyue@mail.example");
		type(form, R.id.et_password, "moon_16");
		tap(form, R.id.btn_login);
		SMSLoginActivity_1 bind = next(SMSLoginActivity_1.class);
		type(bind, R.id.et_phone, "13700137003");
		tap(bind, R.id.btn_login);
		SMSLoginActivity_2 code = next(SMSLoginActivity_2.class);
		type(code, R.id.et_sms_code, codeFor(code, "13700137003"));
		tap(code, R.id.btn_login);
		menuShows("明月");
		// After the code the server's email account carries the bound number.
		assertEquals("13700137003", server.find("users", "email", "mingyue@mail.example").get("mobile").getAsString());

		// Tapping "more" on the same binding screen skips the phone and still reaches the menu.
		tap(bind, R.id.tv_more);
		menuShows("明月");
	}

	@Test
	public void resetAPasswordBySmsThenTheAutomaticLogin() throws Exception {
		more(Robolectric.buildActivity(LoginActivityMain.class).setup().get(), R.id.popup_forget_password);
		SMSLoginActivity_1 phone = next(SMSLoginActivity_1.class);
		type(phone, R.id.et_phone, "13700137003");
		tap(phone, R.id.btn_login);
		// An unknown number is refused before any code is sent; a known one gets a code screen
		// that also takes the new password.
		toastSays(app.getString(R.string.this_phone_is_not_register));
		type(phone, R.id.et_phone, "13900139002");
		tap(phone, R.id.btn_login);
		SMSLoginActivity_2 code = next(SMSLoginActivity_2.class);
		type(code, R.id.et_sms_code, codeFor(code, "13900139002"));
		type(code, R.id.et_password, "wind_2016");
		tap(code, R.id.btn_login);
		menuShows("清风");
		assertEquals("wind_2016", server.find("users", "user_id", "10002").get("password").getAsString());
	}

	@Test
	public void resetAPasswordByEmail() throws Exception {
		more(Robolectric.buildActivity(LoginActivityMain.class).setup().get(), R.id.popup_forget_password);
		tap(next(SMSLoginActivity_1.class), R.id.tv_more);
		ResetByEmailActivity reset = next(ResetByEmailActivity.class);
		type(reset, R.id.et_email, "miaoyin@mail.example");
		tap(reset, R.id.btn_login);
		toastSays(app.getString(R.string.send_email_success));
		// After a successful send the screen finishes, and the server lists the address under
		// "reset_mails".
		assertTrue(reset.isFinishing());
		assertEquals("miaoyin@mail.example", server.data.getAsJsonArray("reset_mails").get(0).getAsString());
	}

	@Test
	public void changingThePasswordBySmsSendsItsCode() throws Exception {
		MainActivityTest.login(app, "13800138001", "123456");
		Activity profile = Robolectric.buildActivity(LoginActivityMain.class).setup().get();
		new ModifyPasswordPopup(profile, UserPrefs.getUser(app)).getContentView().findViewById(R.id.change_by_sms_code).performClick();
		SMSLoginActivity_2 code = next(SMSLoginActivity_2.class);
		MainLooper.idleUntil("the code", () -> server.smsCodes.containsKey("13800138001"));
		type(code, R.id.et_sms_code, codeFor(code, "13800138001"));
		type(code, R.id.et_password, "yin_2016");
		tap(code, R.id.btn_login);
		menuShows("妙音");
		assertEquals("yin_2016", server.find("users", "user_id", "10001").get("password").getAsString());
	}

	@Test
	public void emailLoginForAScreenClosesWithItsResult() throws Exception {
		// With "finish_after_login" set, a successful login finishes this screen with result code
		// 666, and the test waits for that finish.
		LoginActivityMain login = Robolectric.buildActivity(LoginActivityMain.class,
				new Intent(app, LoginActivityMain.class).putExtra("finish_after_login", true)).setup().get();
		type(login, R.id.et_phone, "miaoyin@mail.example");
		type(login, R.id.et_password, "123456");
		tap(login, R.id.btn_login);
		MainLooper.idleUntil("the login", () -> login.isFinishing());
		assertEquals(666, shadowOf(login).getResultCode());
	}

	@Test
	public void aLostNetworkOnTheNumberCheckOrAPictureUploadIsTold() throws Exception {
		// With the server stopped before the request, the number check fails and shows
		// network_error.
		server.stop();
		SMSLoginActivity_1 phone = Robolectric.buildActivity(SMSLoginActivity_1.class,
				new Intent(app, SMSLoginActivity_1.class).putExtra("activity_type", "reset_by_phone")).setup().get();
		type(phone, R.id.et_phone, "13800138001");
		tap(phone, R.id.btn_login);
		toastSays(app.getString(R.string.network_error));
		// The picture upload's first step (the cropping screen's) answers the same way, and tells its caller.
		ShadowToast.reset();
		java.io.File picture = java.io.File.createTempFile("picture", ".png");
		java.nio.file.Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		// A one-slot array, because the callback lambda cannot assign a local; it keeps the error
		// text passed to the caller.
		String[] told = new String[1];
		new PictureUploadApi(app).uploadPicture(picture.getPath(), (result, e) -> told[0] = e.getText());
		toastSays(app.getString(R.string.network_error));
		assertEquals(app.getString(R.string.network_error), told[0]);
	}
}
