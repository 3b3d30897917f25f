/*
 * Runs the destiny tab's divinations under Robolectric: the wenshu dice, the guanyin beads and the
 * arhat count. tab hosts DestinyFragment, and next builds whichever screen the app started last,
 * so each test moves step by step from the tab to the result screen. The dice and beads run on
 * timed steps, waited on with MainLooper.idleUntil or with playUntil, which also moves the
 * looper's clock on. Each test ends by checking that the result screen got the row whose code was
 * thrown or drawn.
 */
package cc.qualevex.destiny;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import cc.qualevex.MainLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Divination from the destiny tab: each way's "?" introduction, the throw, and the gua.db row of the code thrown. */
@RunWith(RobolectricTestRunner.class)
public class DestinyDivinationTest {

	/**
	 * The one application every started intent goes through; next reads them from it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private View tab() {
		// DestinyFragment is hosted in a plain FragmentActivity; executePendingTransactions makes
		// its views exist before they are looked up.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DestinyFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		// The root view, so that any button in the fragment can be found from it.
		return host.findViewById(R.id.wenshu).getRootView();
	}

	/** The intent the app started last, run as the screen it names. */
	private Activity next() {
		// getNextStartedActivity consumes the intent, so each call moves on to the next screen;
		// with none left the intent is null and the test fails.
		Intent intent = shadowOf(app).getNextStartedActivity();
		try {
			// asSubclass throws if the named class is not an Activity.
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper's clock on, for the screens' delayed steps, until the condition holds. */
	private static void playUntil(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// At most 600 steps of 100 ms, one minute of looper time; the final assert fails with the
		// message if the condition still does not hold.
		for (int i = 0; i < 600 && !condition.call(); i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		assertTrue("timed out waiting for " + what, condition.call());
	}

	@Test
	public void wenshuByDiceEndsOnTheRowOfTheCodeThrown() throws Exception {
		tab().findViewById(R.id.wenshu_introduce).performClick();
		// The "?" shows a dialog; its submit button starts the introduction screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		Activity introduce = next();
		introduce.findViewById(R.id.desinty_left).performClick();
		Activity dice = next();
		assertEquals(DestinyDiceRunActivity.class, dice.getClass());

		View change = dice.findViewById(R.id.dice_change_btn);
		// The change button works only once the spin has begun and its listener is set.
		MainLooper.idleUntil("the spin", () -> change.isEnabled() && change.hasOnClickListeners());
		change.performClick();
		TextView name = (TextView) dice.findViewById(R.id.dice_gua_name);
		MainLooper.idleUntil("the dice to settle", () -> name.getText().length() > 0);
		assertEquals("文殊卦", ((TextView) dice.findViewById(R.id.dice_gua_direction)).getText().toString());
		String code = name.getText().toString();
		// A code is two digits, each from 1 to 5.
		assertTrue(code, code.matches("[1-5][1-5]"));

		dice.findViewById(R.id.dice_explain_btn).performClick();
		Activity result = next();
		@SuppressWarnings("unchecked")
		HashMap<String, String> row = (HashMap<String, String>) result.getIntent().getSerializableExtra("destinyResult");
		assertEquals("文殊卦" + code, row.get("title"));
		assertEquals(code, result.getIntent().getStringExtra("queryId"));
		assertTrue(((TextView) result.findViewById(R.id.explain_result)).getText().toString().contains(code));
	}
	@Test
	public void diceLeftAfterTheStopAndResumedStillSettle() throws Exception {
		tab().findViewById(R.id.wenshu_introduce).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		next().findViewById(R.id.desinty_left).performClick();
		// The controller is kept so that the screen can be paused and resumed mid-throw.
		org.robolectric.android.controller.ActivityController<DestinyDiceRunActivity> dice =
				Robolectric.buildActivity(DestinyDiceRunActivity.class, shadowOf(app).getNextStartedActivity()).setup();

		View change = dice.get().findViewById(R.id.dice_change_btn);
		MainLooper.idleUntil("the spin", () -> change.isEnabled() && change.hasOnClickListeners());
		change.performClick();
		// Pausing and resuming while the dice roll must not stop them: they still settle and the
		// button is enabled again.
		dice.pause().resume();
		TextView name = (TextView) dice.get().findViewById(R.id.dice_gua_name);
		MainLooper.idleUntil("the dice to settle", () -> name.getText().length() > 0);
		assertTrue(change.isEnabled());
	}

	@Test
	public void guanyinByBeadsEndsOnTheRowOfTheCodeDrawn() throws Exception {
		tab().findViewById(R.id.guanyin).performClick();
		Activity introduce = next();
		introduce.findViewById(R.id.desinty_right).performClick();
		Activity beads = next();
		assertEquals(DestinyBeadRunActivity.class, beads.getClass());

		View change = beads.findViewById(R.id.changeImage);
		// The beads' pictures load on a worker; their end restarts the spin and would undo an earlier draw.
		View wait = beads.findViewById(R.id.fl_popup);
		// playUntil moves the looper's clock on, so the delayed steps run; the draw is made only
		// after the loading popup is gone.
		playUntil("the beads turning", () -> wait.getVisibility() == View.GONE && change.isEnabled() && change.hasOnClickListeners());
		change.performClick();
		TextView name = (TextView) beads.findViewById(R.id.bead_gua_name);
		playUntil("the bead drawn", () -> name.getText().length() > 0);
		String title = name.getText().toString();
		// "观音卦" and one digit from 1 to 6; substring(3) drops the three-character prefix and
		// leaves the code.
		assertTrue(title, title.matches("观音卦[1-6]"));

		beads.findViewById(R.id.bead_explain_btn).performClick();
		Activity result = next();
		assertEquals(title.substring(3), result.getIntent().getStringExtra("queryId"));
		assertEquals(title, ((TextView) result.findViewById(R.id.explain_result)).getText().toString());
		// The introduction names the way and the code, each line ending with "。\n".
		assertEquals("观音卦，\n卦码" + title.substring(3) + "。\n", ((TextView) result.findViewById(R.id.explain_intro)).getText().toString());
	}

	@Test
	public void arhatCountByAgeAndSexEndsOnTheRowOfItsThreeDigitCode() throws Exception {
		tab().findViewById(R.id.shuluohan).performClick();
		Activity flow = next();
		((android.widget.EditText) flow.findViewById(R.id.input_age)).setText("30");
		flow.findViewById(R.id.man).performClick();
		Activity run = next();
		// Choosing man starts the count with direction 1.
		assertEquals(1, run.getIntent().getIntExtra("direction", 0));

		View explain = run.findViewById(R.id.explain_btn);
		// The explain button gets its listener only when the count has ended.
		playUntil("the count to end", explain::hasOnClickListeners);
		String title = ((TextView) run.findViewById(R.id.shuoluohan_back_tv)).getText().toString();
		assertTrue(title, title.matches("数罗汉\\d{3}"));
		explain.performClick();
		Activity result = next();
		// Compared as integers, so leading zeros in either text do not matter.
		assertEquals(Integer.parseInt(title.substring(3)), Integer.parseInt(result.getIntent().getStringExtra("queryId")));
		@SuppressWarnings("unchecked")
		HashMap<String, String> row = (HashMap<String, String>) result.getIntent().getSerializableExtra("destinyResult");
		assertEquals(title, row.get("title"));
	}
}
