/*
 * Robolectric tests of the settings screen, reached from the main menu or from the personal
 * center, each run against a fresh stub server. The long test walks one signed-in session through
 * the push toggle, two version checks and the update download they offer, the about and feedback
 * screens, and logout. It checks both app state (PushAgent, UserPrefs) and what the main menu
 * shows afterwards. A further test checks that cache cleaning removes a chapter's audio folder,
 * its database row and the image disk cache.
 */
package cc.qualevex.falv;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.umeng.fb.ConversationActivity;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cc.qualevex.MainLooper;
import cc.qualevex.app.UpdateAppService;
import cc.qualevex.falvsdk.api.UserPrefs;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the menu: the push switch, the version check, about us, feedback and logout. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingTest {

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

	/**
	 * Each call builds a new settings activity from the intent the menu click starts, so a second
	 * call reads its state afresh.
	 */
	private static PersonalSettingActivity settings(MainActivity main) {
		main.slidingMenu.findViewById(R.id.user_settings).performClick();
		return Robolectric.buildActivity(PersonalSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/**
	 * Clicks the version check row and waits until the description text is non-empty, which
	 * happens only once the check's result is shown.
	 */
	private static CheckVersionActivity checkVersion(PersonalSettingActivity settings) throws Exception {
		settings.findViewById(R.id.check_new_layout).performClick();
		CheckVersionActivity check = Robolectric.buildActivity(CheckVersionActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		MainLooper.idleUntil("the version check", () -> check.descriptionText.getText().length() > 0);
		return check;
	}

	@Test
	public void pushSwitchVersionCheckAboutFeedbackAndLogout() throws Exception {
		MainActivityTest.login(app, "13800138001", "123456");
		// Push is switched off before the main activity opens, so the assertion after it shows
		// that opening main turns push back on.
		PushAgent.getInstance(app).disable();
		org.robolectric.android.controller.ActivityController<MainActivity> controller = MainActivityTest.open(app);
		MainActivity main = controller.get();
		assertTrue(PushAgent.getInstance(app).isEnabled()); // the start turns push on
		PersonalSettingActivity settings = settings(main);
		// Main is paused and stopped as if covered by settings. It is restarted and resumed only
		// at the end, to read the logged-out menu.
		controller.pause().stop();
		assertTrue(((CheckBox) settings.findViewById(R.id.notification_cb)).isChecked());
		settings.findViewById(R.id.notification_layout).performClick();
		assertFalse(PushAgent.getInstance(app).isEnabled());
		// A second settings screen built now must also show the box unchecked, not only the screen
		// that was clicked.
		assertFalse(((CheckBox) settings(main).findViewById(R.id.notification_cb)).isChecked());
		settings.findViewById(R.id.notification_layout).performClick();
		assertTrue(PushAgent.getInstance(app).isEnabled());

		// At first the check shows the up-to-date text. Raising the server's app_version to 1.8.0
		// makes the next check show the server's fix_log instead.
		assertEquals("当前版本为最新版本", checkVersion(settings).descriptionText.getText().toString());
		server.data.getAsJsonObject("app").addProperty("app_version", "1.8.0");
		CheckVersionActivity newer = checkVersion(settings);
		assertEquals(server.data.getAsJsonObject("app").get("fix_log").getAsString(), newer.descriptionText.getText().toString());
		// Services started so far are cleared, so the next started service is the one the download
		// button starts: UpdateAppService with version extra 1.8.0.
		shadowOf(app).clearStartedServices();
		newer.findViewById(R.id.online_connect).performClick();
		Intent download = shadowOf(newer).getNextStartedService();
		assertEquals(UpdateAppService.class.getName(), download.getComponent().getClassName());
		assertEquals("1.8.0", download.getStringExtra("version"));

		settings.findViewById(R.id.about_us_tv).performClick();
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		android.view.ViewGroup content = (android.view.ViewGroup) about.findViewById(R.id.register_content);
		// The last child of register_content is the one that must mention 1.7.9.
		assertTrue(((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString().contains("1.7.9"));
		settings.findViewById(R.id.user_feedback_tv).performClick();
		ConversationActivity feedback = Robolectric.buildActivity(ConversationActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		assertEquals("意见反馈", feedback.getTitle().toString());

		settings.findViewById(R.id.logout_btn).performClick();
		// Logout first opens a dialog. Only its login_out_btn clears the stored user and finishes
		// the settings screen.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.login_out_btn).performClick();
		assertNull(UserPrefs.getUser(app));
		assertTrue(settings.isFinishing());
		controller.restart().resume();
		assertEquals("未登录", ((TextView) main.slidingMenu.findViewById(R.id.nick_name)).getText().toString());
	}

	@Test
	public void settingsFromThePersonalCenterOfferLogout() throws Exception {
		MainActivityTest.login(app, "13800138001", "123456");
		PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		center.findViewById(R.id.user_setting).performClick();
		PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
		// Opened from the personal center while signed in, settings must show the logout button.
		assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.logout_btn).getVisibility());
	}

	@Test
	public void clearingTheCacheRemovesTheChaptersAndTheImageCache() throws Exception {
		MainActivity main = MainActivityTest.open(app).get();
		// A real PlayerService is created, and its binder is returned to any bind to the
		// cc.qualevex.play action within this package.
		cc.qualevex.library.play.service.PlayerService player = Robolectric.buildService(cc.qualevex.library.play.service.PlayerService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("cc.qualevex.play").setPackage(app.getPackageName()),
				new android.content.ComponentName(app, cc.qualevex.library.play.service.PlayerService.class), player.onBind(null));
		// One chapter is set up: an empty 7.wav under xjkj/chapters/7, and a chapter row with id 7
		// whose save_path is that folder.
		java.io.File chapter = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "xjkj/chapters/7");
		chapter.mkdirs();
		new java.io.FileOutputStream(new java.io.File(chapter, "7.wav")).close();
		android.database.sqlite.SQLiteDatabase db = new cc.qualevex.library.db.DBQuery(app).getDbHelper().getWritableDatabase();
		android.content.ContentValues row = new android.content.ContentValues();
		row.put("chapter_id", "7");
		row.put("chapter_title", "第一讲");
		row.put("save_path", chapter.getPath());
		db.insert("chapter", null, row);
		// An empty file in the image loader's disk cache directory stands for a cached image.
		java.io.File images = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().getDirectory();
		new java.io.FileOutputStream(new java.io.File(images, "cached.png")).close();

		PersonalSettingActivity settings = settings(main);
		settings.findViewById(R.id.clear_cache).performClick();
		CleanCacheActivity clean = Robolectric.buildActivity(CleanCacheActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		android.widget.ListView list = (android.widget.ListView) clean.findViewById(R.id.clear_cache_listview);
		// The clean list must hold exactly two entries.
		assertEquals(2, list.getAdapter().getCount());
		// right_btn alone does not delete; confirm_clean must follow it.
		clean.findViewById(R.id.right_btn).performClick();
		clean.findViewById(R.id.confirm_clean).performClick();
		// the files go first, the chapter's row after them
		MainLooper.idleUntil("the deletion", () -> {
			// A new cursor is opened on every poll so each check sees the current table, and
			// try-with-resources closes each one.
			try (android.database.Cursor c = db.rawQuery("SELECT * FROM chapter WHERE chapter_id = '7'", null)) {
				return !chapter.exists() && !new java.io.File(images, "cached.png").exists() && c.getCount() == 0;
			}
		});
	}
}
