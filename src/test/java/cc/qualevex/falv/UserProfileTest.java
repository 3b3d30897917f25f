package cc.qualevex.falv;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cc.qualevex.MainLooper;
import cc.qualevex.falvsdk.api.UserPrefs;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The own profile from the user centre: the nickname and the background picture. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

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
	public void aNewNicknameShowsInTheUserCentre() throws Exception {
		MainActivityTest.login(app, "13800138001", "123456");
		UserCenter center = UserCenterTest.own(app);
		center.findViewById(R.id.is_followed).performClick();
		Intent edit = shadowOf(center).getNextStartedActivity();
		UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, edit).setup().get();
		MainLooper.idleUntil("the account", () -> "妙音".equals(((TextView) profile.findViewById(R.id.nick_name_tv)).getText().toString()));

		profile.findViewById(R.id.nick_name_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.show_nickname)).setText("妙音居士");
		dialog.findViewById(R.id.submit).performClick();
		MainLooper.idleUntil("the new name", () -> shadowOf(profile).getResultCode() == 2);
		assertEquals("妙音居士", server.find("users", "user_id", "10001").get("nick_name").getAsString());
		shadowOf(center).receiveResult(edit, 2, shadowOf(profile).getResultIntent());
		assertEquals("妙音居士", ((TextView) center.findViewById(R.id.username)).getText().toString());
	}

	@Test
	public void aPickedBackgroundIsKeptAndShown() throws Exception {
		MainActivityTest.login(app, "13800138001", "123456");
		UserCenter center = UserCenterTest.own(app);
		center.findViewById(R.id.layout_bg1).performClick();
		Intent pick = shadowOf(center).getNextStartedActivity();
		UserBgActivity picker = Robolectric.buildActivity(UserBgActivity.class, pick).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.user_bg_gv);
		MainLooper.idleUntil("the pictures", () -> grid.getAdapter().getCount() == 3);
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		String path = "http://images.example/bg/2.png";
		assertEquals(path, shadowOf(picker).getResultIntent().getStringExtra("bgTag"));
		MainLooper.idleUntil("the saved background", () -> path.equals(server.find("users", "user_id", "10001").get("bg_image").getAsString()));
		MainLooper.idleUntil("the stored profile", () -> path.equals(UserPrefs.getFalvUser(app).getBg_image()));
		shadowOf(center).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}
}
