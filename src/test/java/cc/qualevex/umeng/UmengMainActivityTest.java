/*
 * Robolectric tests that work the push sample screen only through its views and check what it
 * shows against the PushAgent of the application. open() reaches a fresh screen the way a user
 * does, through TestActivity's first button. text() reads a TextView. idle() runs work that a
 * click leaves on the main looper, so results show before the asserts. The push test disables the
 * agent first, so the screen starts from a known state.
 */
package cc.qualevex.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cc.qualevex.falv.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push sample's screen, opened from TestActivity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class UmengMainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final PushAgent agent = PushAgent.getInstance(app);

	/**
	 * Clicks the first child of the first child of TestActivity's content frame. It then builds
	 * UmengMainActivity from the Intent that click started, so the screen gets whatever that
	 * Intent carries.
	 */
	private Activity open() {
		// setup() takes the activity through create, start and resume until it is visible, so its
		// views exist and can be found.
		Activity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		ViewGroup content = (ViewGroup) test.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
		Intent intent = shadowOf(test).getNextStartedActivity();
		return Robolectric.buildActivity(UmengMainActivity.class, intent).setup().get();
	}

	private String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushTurnsOnShowingTheDeviceTokenAndOff() {
		agent.disable();
		Activity screen = open();
		// startsWith is used because the closed status may be followed by more text, while the
		// open status is compared whole.
		assertTrue(text(screen, R.id.tvStatus).startsWith("推送：已关闭"));

		screen.findViewById(R.id.btnEnable).performClick();
		idle();
		assertTrue(agent.isEnabled());
		assertEquals("推送：已开启\n设备号：" + agent.getRegistrationId(), text(screen, R.id.tvStatus));
		assertFalse(agent.getRegistrationId().isEmpty());
		assertEquals("关闭推送", text(screen, R.id.btnEnable));

		screen.findViewById(R.id.btnEnable).performClick();
		// idle() alone would run only tasks that are due now. Moving the clock two seconds ahead
		// also runs tasks posted with a delay up to then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(agent.isEnabled());
		assertTrue(text(screen, R.id.tvStatus).startsWith("推送：已关闭"));
	}

	@Test
	public void tagsAreAddedAndListed() {
		Activity screen = open();
		((EditText) screen.findViewById(R.id.edTag)).setText("早课, 放生");
		screen.findViewById(R.id.btnAddTags).performClick();
		// Worked example: "早课, 放生" comes back without the space, joined by "，", and with 放生 first
		// rather than in typing order.
		assertEquals("标签：放生，早课", text(screen, R.id.info));
	}

	@Test
	public void anAliasOfAChosenTypeIsAddedAndRemoved() {
		Activity screen = open();
		((Spinner) screen.findViewById(R.id.spAliasType)).setSelection(2);
		// The spinner's selection callback runs from the main looper, so the looper must run
		// before edAliasType holds "QQ" for the third entry.
		idle();
		assertEquals("QQ", text(screen, R.id.edAliasType));
		((EditText) screen.findViewById(R.id.edAlias)).setText("10001");

		screen.findViewById(R.id.btnAddAlias).performClick();
		assertEquals("已添加别名 10001（QQ）", text(screen, R.id.info));
		screen.findViewById(R.id.btnRemoveAlias).performClick();
		assertEquals("已删除别名 10001（QQ）", text(screen, R.id.info));
		// A second removal of the same alias gives the no-alias message instead of a removal.
		screen.findViewById(R.id.btnRemoveAlias).performClick();
		assertEquals("没有别名 10001（QQ）", text(screen, R.id.info));
	}
}
