/*
 * Sets up two downloaded picture courses directly in the app's database and files and binds
 * PlayerService by hand, as the system would. It then drives BuddhaMachineActivity from
 * FoTangTab's menu: adding both courses in LocalCourseActivity, playing the first from the
 * playlist, and pressing pause, play, next and stop. The player's state is read through
 * IPlayerService from the service's onBind. The server is started inside the test and stopped in
 * finally, because FoTangTab logs in through it. The second test sends a state broadcast before
 * any player is bound.
 */
package cc.qualevex.fotang;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import cc.qualevex.MainLooper;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.db.DBQuery;
import cc.qualevex.library.play.service.IPlayerService;
import cc.qualevex.library.play.service.PlayerService;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buddha machine from the tab's menu: local picture courses added to its playlist, then play, next, pause and stop. */
@RunWith(RobolectricTestRunner.class)
public class BuddhaMachineTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final DBHelper db = new DBHelper(app);

	/** A downloaded picture course of one chapter (as the course area stores it). */
	private void course(int id, String name) throws Exception {
		File folder = new File(app.getFilesDir(), "course/" + id);
		folder.mkdirs();
		File audio = new File(folder, "audio.mp3");
		audio.createNewFile();
		new File(folder, "1.jpg").createNewFile();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ContentValues v = new ContentValues();
		v.put("_id", id);
		v.put("course_name", name);
		v.put("is_pic", "1");
		db.insert("course", v);
		v = new ContentValues();
		v.put("chapter_id", String.valueOf(id));
		v.put("chapter_title", name);
		v.put("save_path", folder.getAbsolutePath());
		v.put("status", 2);
		v.put("file_id", id);
		db.insert("chapter", v);
		v = new ContentValues();
		v.put("id", id);
		v.put("file_id", id);
		db.insert("chapters", v);
		v = new ContentValues();
		v.put("course_id", id);
		v.put("chapter_id", id);
		v.put("loop_times", 1);
		v.put("play_order", 1);
		db.insert("course_chapter", v);
	}

	@Test
	public void playlistOfLocalCoursesPlaysNextPausesAndStops() throws Exception {
		StubServer server = StubServer.start();
		try {
			// The file_id column must exist before the chapter rows that use it are inserted.
			new DBQuery(app).addChapterFileIdColumn(db.getWritableDatabase());
			course(7, "早课");
			course(8, "晚课");
			// The player service the machine binds by its action, run here as the system would.
			Intent bind = new Intent("cc.qualevex.play").setPackage(app.getPackageName());
			ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class, bind).create();
			// Registers this service's binder for the action intent, so the activity's bindService
			// connects to the same instance the test controls.
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
					new ComponentName(app, PlayerService.class), service.get().onBind(bind));
			IPlayerService player = IPlayerService.PlayerServiceStub.asInterface(service.get().onBind(bind));

			FoTangTab tab = new FoTangTab();
			tab.click(R.id.fo_tang_menu);
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.buddha_machine_btn).performClick();
			BuddhaMachineActivity machine = FoTangTab.next(BuddhaMachineActivity.class);
			machine.findViewById(R.id.right_btn).performClick();
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.add_course_btn).performClick();

			LocalCourseActivity local = FoTangTab.next(LocalCourseActivity.class);
			ListView courses = local.getListView();
			MainLooper.idleUntil("the local courses", () -> courses.getAdapter().getCount() == 2);
			// Clicking both rows selects both courses; handleRightButton then saves the choice and
			// finishes the screen.
			courses.getAdapter().getView(0, null, courses).performClick();
			courses.getAdapter().getView(1, null, courses).performClick();
			local.handleRightButton(null);
			MainLooper.idleUntil("the choice saved", local::isFinishing);
			// The machine's request to the course picker is answered by hand with RESULT_OK; the
			// playlist is then waited on.
			shadowOf(machine).receiveResult(shadowOf(machine).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

			ListView playlist = (ListView) machine.findViewById(R.id.list_view);
			MainLooper.idleUntil("the playlist", () -> playlist.getAdapter() != null && playlist.getAdapter().getCount() == 2);
			playlist.performItemClick(null, 0, 0);
			Intent play = shadowOf(app).getNextStartedService();
			// Other services may have been started first, so intents are skipped until the play
			// action with an _id extra; if none is queued, play becomes null and the loop throws.
			while (!"cc.qualevex.play".equals(play.getAction()) || !play.hasExtra("_id")) {
				play = shadowOf(app).getNextStartedService();
			}
			assertEquals(7, play.getIntExtra("_id", 0));
			// Robolectric does not run started services, so the captured intent is delivered to
			// the service by hand.
			service.withIntent(play).startCommand(0, 1);
			MainLooper.idleUntil("the course playing", player::isPlaying);
			assertEquals("早课", player.getChapters().get(0).title);

			machine.findViewById(R.id.pause_btn).performClick();
			assertFalse(player.isPlaying());
			machine.findViewById(R.id.play_btn).performClick();
			assertTrue(player.isPlaying());
			machine.findViewById(R.id.next_btn).performClick();
			// stopCourse is called directly with a null view; afterwards the player must not be
			// playing.
			machine.stopCourse(null);
			assertFalse(player.isPlaying());
			service.destroy();
		} finally {
			server.stop();
		}
	}

	@Test
	public void playerStateBeforeThePlayerIsBound() throws Exception {
		// Built without an intent and with no player bound; the activity must still be running
		// after the broadcast.
		BuddhaMachineActivity machine = Robolectric.buildActivity(BuddhaMachineActivity.class).setup().get();
		app.sendBroadcast(new Intent("player_state_changed"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(machine.isFinishing());
	}
}
