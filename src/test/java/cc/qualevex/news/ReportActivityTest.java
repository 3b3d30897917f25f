/*
 * Reports faxun 305 twice with the same signed-in user and the same intent. The first report
 * closes the screen with RESULT_OK. The second also closes it but shows the repeat-report toast.
 * Both reports go to one stub server, so the refusal depends on the first report's record still
 * being there.
 */
package cc.qualevex.news;

import android.app.Activity;
import android.content.Intent;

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
import static org.robolectric.Shadows.shadowOf;

/** A faxun reported with a reason closes the report screen; a second report by the same user is refused. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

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
	public void reportOnceThenRefused() throws Exception {
		SystemNotificationActivityTest.login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("info_id", 305);
		ReportActivity first = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
		first.findViewById(R.id.report_btn).performClick();
		// The report completes after the click returns, so the test waits for the screen to finish
		// rather than checking at once.
		MainLooper.idleUntil("the report", first::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());

		ReportActivity second = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
		second.findViewById(R.id.report_btn).performClick();
		// The refusal also ends with the screen finishing, so that is when the toast is checked.
		MainLooper.idleUntil("the refusal", second::isFinishing);
		assertEquals(second.getString(R.string.report_repeat), ShadowToast.getTextOfLatestToast());
	}
}
