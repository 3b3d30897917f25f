/*
 * Robolectric tests of the profile screen's backup and restore against a stub server. Each test
 * signs in, opens the own profile through the user center, and calls backup or restore on it
 * directly. Offerings are gong_pin rows of type 14. A backup counts as landed once the server's
 * ucenter.backups holds an entry for user 10001. A clean install is mimicked by wiping the table
 * and the xjkj folder. Every outcome is polled through MainLooper.idleUntil rather than asserted
 * at once.
 */
package cc.qualevex.falv;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cc.qualevex.MainLooper;
import cc.qualevex.library.db.DBHelper;
import stubs.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile's backup of the fo tang offerings, and their restore after the offerings are gone. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void start() {
		// A new server is started before every test and stopped after it; tests read and seed its
		// data tree directly.
		server = StubServer.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * True when any gong_pin row has both this url and type 14. It walks every row in Java rather
	 * than filtering in SQL, and try-with-resources closes the cursor even on the early return.
	 */
	private static boolean offering(DBHelper db, String url) {
		try (Cursor c = db.query("gong_pin", new String[] { "url", "type" })) {
			while (c.moveToNext()) {
				if (url.equals(c.getString(0)) && c.getInt(1) == 14) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Inserts a single row with exactly the url and type 14 that offering() looks for.
	 */
	private static void placeVase(DBHelper db, String url) {
		ContentValues vase = new ContentValues();
		vase.put("type", 14);
		vase.put("url", url);
		db.insert("gong_pin", vase);
	}

	/** Signs in with external storage mounted and opens the own profile from the user center. */
	private UserProfileActivity openOwnProfile() throws Exception {
		// Storage is mounted before sign-in; aBackupWithNoStorageSaysSo switches it to removed
		// only after this helper returns.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivityTest.login(app, "13800138001", "123456");
		UserCenter center = UserCenterTest.own(app);
		// The is_followed view in the own centre starts the profile screen, which is then built
		// from that started intent.
		center.findViewById(R.id.is_followed).performClick();
		return Robolectric.buildActivity(UserProfileActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
	}

	@Test
	public void backedUpOfferingsComeBackIntoACleanInstall() throws Exception {
		String url = "http://picture-api.example/temple/xhp/2.png";
		DBHelper db = new DBHelper(app);
		placeVase(db, url);
		UserProfileActivity profile = openOwnProfile();
		profile.backup(null);
		// The backup is done once the server stores an entry for user 10001.
		MainLooper.idleUntil("the backup", () -> server.data.getAsJsonObject("ucenter").getAsJsonObject("backups").has("10001"));

		// Dropping every gong_pin row and then the whole xjkj folder means anything that reappears
		// can only come from the server's backup.
		db.delete("gong_pin", null, null);
		File xjkj = new File(Environment.getExternalStorageDirectory(), "xjkj");
		cc.qualevex.library.utils.CommonUtils.deleteRecursive(xjkj.getPath(), true);
		profile.restore(null);
		MainLooper.idleUntil("the restore", () -> offering(db, url));
		// The picture is awaited apart from the row and must be the only file in xjkj/gong_pin.
		// list() returns null while that folder does not exist yet, hence the null check before
		// reading its length.
		MainLooper.idleUntil("the offering's picture", () -> new File(xjkj, "gong_pin").list() != null && new File(xjkj, "gong_pin").list().length == 1);
	}

	@Test
	public void anOfferingPlacedBetweenTwoBackupsIsInTheSecond() throws Exception {
		String url = "http://picture-api.example/temple/xhp/2.png";
		DBHelper db = new DBHelper(app);
		UserProfileActivity profile = openOwnProfile();
		// Both backups go through this one JsonObject, so removing key 10001 below lets the second
		// wait see the second upload rather than the first.
		com.google.gson.JsonObject backups = server.data.getAsJsonObject("ucenter").getAsJsonObject("backups");
		File xjkj = new File(Environment.getExternalStorageDirectory(), "xjkj");
		File zip = new File(xjkj, "temp/fo_tang.zip");
		profile.backup(null);
		// the upload, then the zip removed once it is done
		MainLooper.idleUntil("the first backup", () -> backups.has("10001") && !zip.exists());
		// The offering exists only after the first backup, so a restore that finds it proves the
		// second upload replaced the first.
		placeVase(db, url);
		backups.remove("10001");
		profile.backup(null);
		MainLooper.idleUntil("the second backup", () -> backups.has("10001") && !zip.exists());

		db.delete("gong_pin", null, null);
		cc.qualevex.library.utils.CommonUtils.deleteRecursive(xjkj.getPath(), true);
		profile.restore(null);
		MainLooper.idleUntil("the restore", () -> offering(db, url));
	}

	@Test
	public void aBackupWhoseOfferingListIsNoJsonLeavesTheOfferingsInPlace() throws Exception {
		String url = "http://picture-api.example/temple/xhp/2.png";
		DBHelper db = new DBHelper(app);
		placeVase(db, url);
		UserProfileActivity profile = openOwnProfile();
		// Builds a zip whose gong_pin.txt entry is truncated JSON, then serves it as user 10001's
		// backup so that restore downloads it.
		java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
			out.putNextEntry(new java.util.zip.ZipEntry("gong_pin.txt"));
			out.write("{\"xhp\": ".getBytes("UTF-8"));
		}
		server.file("/backups/10001.zip", zip.toByteArray());
		server.data.getAsJsonObject("ucenter").getAsJsonObject("backups").addProperty("10001", "http://files.example/backups/10001.zip");
		profile.restore(null);
		// The restore_failed toast is the signal. The assertion after it requires the row placed
		// earlier to survive a list that cannot be parsed.
		MainLooper.idleUntil("the failed restore", () -> app.getString(R.string.restore_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(offering(db, url));
	}

	@Test
	public void aBackupWithNoStorageSaysSo() throws Exception {
		UserProfileActivity profile = openOwnProfile();
		// Storage is removed only after the profile is open, so sign-in and the user center still
		// ran with storage mounted.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		profile.backup(null);
		MainLooper.idleUntil("the no-storage toast", () -> ShadowToast.showedToast("未检测到外部存储卡"));
	}
}
