/*
 * Tests two pages reached from the user's own UserCenter after logging in as user 10002: the level
 * page, and CertifiedActivity with its conditions and the application. certification() opens the
 * certification page and waits until its userCert is loaded. It is called again after the user's
 * record in server.data is edited in place, so the new page shows the changed conditions.
 */
package cc.qualevex.falv;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.qualevex.MainLooper;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the user centre: the level page, and the certification page with its six conditions and the application. */
@RunWith(RobolectricTestRunner.class)
public class CertifiedActivityTest {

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

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static CertifiedActivity certification(UserCenter center) throws Exception {
		center.findViewById(R.id.certified_img).performClick();
		// Waits with peek so the intent stays queued, then takes it; a different activity started
		// first fails the class check.
		MainLooper.idleUntil("the certification page", () -> shadowOf(center).peekNextStartedActivity() != null);
		Intent intent = shadowOf(center).getNextStartedActivity();
		assertEquals(CertifiedActivity.class.getName(), intent.getComponent().getClassName());
		CertifiedActivity cert = Robolectric.buildActivity(CertifiedActivity.class, intent).setup().get();
		// userCert is set only when the conditions' reply has arrived; the radio buttons read
		// before that would not reflect it.
		MainLooper.idleUntil("the conditions", () -> cert.userCert != null);
		return cert;
	}

	@Test
	public void levelPageThenConditionsUntilTheApplication() throws Exception {
		MainActivityTest.login(app, "13900139002", "654321");
		UserCenter center = UserCenterTest.own(app);
		center.findViewById(R.id.tv_leave).performClick();
		UserLevelActivity level = Robolectric.buildActivity(UserLevelActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
		// The level arrives by request, so the test waits for the label before checking the
		// experience value.
		MainLooper.idleUntil("the level", () -> "Lv1".equals(text(level, R.id.userlevel_level)));
		assertEquals("40", text(level, R.id.userlevel_exp));

		CertifiedActivity cert = certification(center);
		assertTrue(((RadioButton) cert.findViewById(R.id.cert_head_right)).isChecked());
		assertTrue(((RadioButton) cert.findViewById(R.id.cert_tiezi_right)).isChecked());
		assertTrue(((RadioButton) cert.findViewById(R.id.cert_normal_tiezi_right)).isChecked());
		// With no followers the fans condition is unmet, and the count shows 0.
		assertFalse(((RadioButton) cert.findViewById(R.id.cert_fans_right)).isChecked());
		assertEquals("0", text(cert, R.id.cert_fans_number));
		assertEquals("(未绑定)", text(cert, R.id.bind_email));

		// Adding a verified email and one follower meets the remaining conditions, so a new page
		// reports cert_ok as 1.
		JsonObject user = server.find("users", "user_id", "10002");
		user.addProperty("email", "qingfeng@mail.example");
		user.addProperty("email_verified", 1);
		user.getAsJsonArray("followers").add("10001");
		cert = certification(center);
		assertEquals(1, cert.userCert.getCert_ok());
		assertEquals("qingfeng@mail.example", text(cert, R.id.bind_email));
		cert.findViewById(R.id.apply_tv).performClick();
		// The label changes on the click itself; the wait below then checks that the request
		// reached the user's record.
		assertEquals("等待审核", text(cert, R.id.apply_tv));
		MainLooper.idleUntil("the application", () -> user.has("cert_apply"));
	}
}
