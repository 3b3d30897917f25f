/*
 * Runs PlayerService under Robolectric over a DBHelper database. Each test inserts linked chapter
 * rows plus empty files, starts the service with course extras and advances the main looper's
 * clock so ShadowMediaPlayer ends each one-second track. A receiver registered in setUp logs every
 * broadcast on the three service actions into received. Assertions read that log: chapterStates
 * folds chapter progress into "index/count name played/loops" strings, while count and lastOf
 * select intents by action. History is checked straight in course_history through historyRows.
 */
package cc.qualevex.library.play.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.db.DBQuery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course player: chapters of a course read from weiyue.db and played in order, each per its loop count. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

	private static final int COURSE_ID = 7;
	/**
	 * The duration ShadowMediaPlayer reports for each chapter's audio; playFor advances time in
	 * half of it.
	 */
	private static final int AUDIO_MS = 1000;

	private Application app;
	private DBHelper helper;
	private ServiceController<PlayerService> controller;
	/**
	 * A fresh list per test, since JUnit creates a new instance for each test method.
	 */
	private final List<Intent> received = new ArrayList<Intent>();

	@Before
	public void setUp() {
		// AsyncTask work runs where it is started; its onPostExecute still goes through the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
		helper = new DBHelper(app);
		// Done in setUp so it precedes every addCourseChapter insert, which writes file_id into
		// chapter rows.
		new DBQuery(app).addChapterFileIdColumn(helper.getWritableDatabase());
		IntentFilter filter = new IntentFilter(PlayerService.ACTION_READ_DATA_READY);
		filter.addAction(PlayerService.ACTION_CHAPTER_STATE_CHANGED);
		filter.addAction(PlayerService.ACTION_PLAYER_STATE_CHANGED);
		// Broadcasts reach this receiver through the main looper, so received fills only when the
		// looper is idled.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, filter);
	}

	@After
	public void tearDown() {
		// controller is set only by startPlayer; destroying it ends the service started by the
		// test.
		if (controller != null) {
			controller.destroy();
		}
	}

	@Test
	public void courseChaptersPlayInOrderWithTheirLoopCounts() throws Exception {
		// Stored out of play order: 晚课 comes second.
		addCourseChapter(COURSE_ID, 2, 20, "晚课", 1, 2);
		// play_order 1 puts this chapter first though it is inserted second.
		addCourseChapter(COURSE_ID, 1, 10, "早课", 2, 1);

		IPlayerService player = startPlayer(COURSE_ID, false, 0);

		assertEquals(PlayerService.STATE_SUCCESS, lastOf(PlayerService.ACTION_READ_DATA_READY).getIntExtra(PlayerService.EXTRA_STATE, 0));
		List<PlayChapter> chapters = player.getChapters();
		assertEquals("早课", chapters.get(0).title);
		// Only the picture is listed among the images; audio.mp3 in the same folder is not.
		assertEquals(Arrays.asList(new File(folder(10), "1.jpg").getAbsolutePath()), chapters.get(0).images);
		assertTrue(player.isPlaying());
		// No player-state broadcast is sent while playback is still going.
		assertEquals(0, count(PlayerService.ACTION_PLAYER_STATE_CHANGED));

		// Two loops of 早课 plus one of 晚课 take 3 seconds of audio; 5 seconds leaves room for the
		// end.
		playFor(5 * AUDIO_MS);

		// Traced: chapter 1 of 2 plays loop 1 then loop 2, then chapter 2 plays its single loop.
		assertEquals(Arrays.asList("1/2 早课 1/2", "1/2 早课 2/2", "2/2 晚课 1/1"), chapterStates());
		// The one player-state broadcast comes when the course ends.
		assertEquals(1, count(PlayerService.ACTION_PLAYER_STATE_CHANGED));
		assertFalse(player.isPlaying());
		// Playing the course writes one history row.
		assertEquals(1, historyRows(COURSE_ID));
	}

	@Test
	public void aChapterPlayedAgainPlaysItsFullLoopCount() throws Exception {
		addCourseChapter(COURSE_ID, 1, 10, "早课", 2, 1);
		IPlayerService player = startPlayer(COURSE_ID, false, 0);
		playFor(3 * AUDIO_MS);
		// Cleared so only the replay's states are checked below.
		received.clear();

		// Chapter index 0, the first in play order.
		player.playChapter(0);
		playFor(3 * AUDIO_MS);

		// The loop counter restarts at 1 rather than continuing from the finished run.
		assertEquals(Arrays.asList("1/1 早课 1/2", "1/1 早课 2/2"), chapterStates());
	}

	@Test
	public void replayingACourseUpdatesItsHistoryRow() throws Exception {
		addCourseChapter(COURSE_ID, 1, 10, "早课", 1, 1);
		ContentValues old = new ContentValues();
		old.put("course_id", COURSE_ID);
		old.put("play_time", "2000-01-01 00:00:00");
		// An existing history row with an old play_time.
		helper.insert("course_history", old);

		startPlayer(COURSE_ID, false, 0);

		Cursor c = helper.query("course_history", null, "course_id=?", new String[] { String.valueOf(COURSE_ID) }, null, null, null);
		// The replay updates the row in place instead of adding a second one.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertNotEquals("2000-01-01 00:00:00", c.getString(c.getColumnIndex("play_time")));
		c.close();
	}

	@Test
	public void aCourseWithNothingDownloadedFailsToLoad() throws Exception {
		addCourseChapter(COURSE_ID, 1, 10, "早课", 1, 1);
		ContentValues pending = new ContentValues();
		pending.put("status", 1);
		// Sets status 1 on the chapter rows, so none has the downloaded status 2.
		helper.update("chapter", pending);

		IPlayerService player = startPlayer(COURSE_ID, false, 0);

		assertEquals(PlayerService.STATE_FAILURE, lastOf(PlayerService.ACTION_READ_DATA_READY).getIntExtra(PlayerService.EXTRA_STATE, 0));
		assertFalse(player.isPlaying());
	}

	@Test
	public void aSingleChapterPlaysOnceAndLeavesNoHistory() throws Exception {
		addCourseChapter(COURSE_ID, 1, 10, "早课", 3, 1);

		// Chapter mode: course id -1 with isChapter true plays chapter 1 alone.
		IPlayerService player = startPlayer(-1, true, 1);
		playFor(5 * AUDIO_MS);

		// Though course_chapter gives it 3 loops, the single chapter plays once.
		assertEquals(Arrays.asList("1/1 早课 1/1"), chapterStates());
		assertFalse(player.isPlaying());
		// Chapter mode writes no course history.
		assertEquals(0, historyRows(COURSE_ID));
	}

	@Test
	public void aListChangeKeepsASingleChapterPlaying() throws Exception {
		addCourseChapter(COURSE_ID, 1, 10, "早课", 3, 1);
		IPlayerService player = startPlayer(-1, true, 1);

		app.sendBroadcast(new Intent(PlayerService.ACTION_PLAYER_LIST_CHANGED));
		// Idling delivers the broadcast to the service and runs the reload it triggers.
		shadowOf(Looper.getMainLooper()).idle();

		// The reload reports success again and playback continues.
		assertEquals(PlayerService.STATE_SUCCESS, lastOf(PlayerService.ACTION_READ_DATA_READY).getIntExtra(PlayerService.EXTRA_STATE, 0));
		assertTrue(player.isPlaying());
	}

	/** Binds and starts the service with the extras CoursePlayActivity sends, audio mode. */
	private IPlayerService startPlayer(int courseId, boolean isChapter, int chapterId) {
		Intent i = new Intent(app, PlayerService.class);
		i.putExtra("_id", courseId);
		i.putExtra("is_pic", 1);
		i.putExtra("isChapter", isChapter);
		i.putExtra("chapter_id", chapterId);
		controller = Robolectric.buildService(PlayerService.class, i).create();
		// The binder from onBind is wrapped through the stub's asInterface, giving calls into the
		// service in the same process.
		IPlayerService player = IPlayerService.PlayerServiceStub.asInterface(controller.get().onBind(new Intent(app, PlayerService.class)));
		controller.startCommand(0, 1);
		// Runs the load's onPostExecute and delivers its broadcasts before the player is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return player;
	}

	/** A downloaded chapter (status 2) in its folder with an .mp3 and a picture, linked to a course. */
	private void addCourseChapter(int courseId, int chapterId, int fileId, String title, int loopTimes, int playOrder) throws Exception {
		File folder = folder(fileId);
		folder.mkdirs();
		File audio = new File(folder, "audio.mp3");
		audio.createNewFile();
		new File(folder, "1.jpg").createNewFile();
		// Registers the empty file with ShadowMediaPlayer as a track of AUDIO_MS milliseconds with
		// no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(AUDIO_MS, 0));

		ContentValues v = new ContentValues();
		v.put("chapter_id", String.valueOf(chapterId));
		v.put("chapter_title", title);
		v.put("save_path", folder.getAbsolutePath());
		v.put("status", 2);
		v.put("file_id", fileId);
		// The chapter row ties chapter_id to its folder, status and file_id.
		helper.insert("chapter", v);
		v = new ContentValues();
		v.put("id", chapterId);
		v.put("file_id", fileId);
		// The chapters row maps the same id to file_id.
		helper.insert("chapters", v);
		v = new ContentValues();
		v.put("course_id", courseId);
		v.put("chapter_id", chapterId);
		v.put("loop_times", loopTimes);
		v.put("play_order", playOrder);
		// course_chapter links the chapter to the course with its loop count and play order.
		helper.insert("course_chapter", v);
	}

	private File folder(int fileId) {
		// For example, fileId 10 gives course/10 under the app's files directory.
		return new File(app.getFilesDir(), "course/" + fileId);
	}

	private void playFor(int ms) {
		// Advances in 500 ms steps; playFor(5000) takes ten steps, so each track end is seen
		// within half a track.
		for (int t = 0; t < ms; t += AUDIO_MS / 2) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AUDIO_MS / 2));
		}
	}

	/** chapter_state_changed as "index/count name played/loops", repeats of the same state folded. */
	private List<String> chapterStates() {
		List<String> states = new ArrayList<String>();
		for (Intent i : received) {
			// Intents without a chapter_name are skipped.
			if (PlayerService.ACTION_CHAPTER_STATE_CHANGED.equals(i.getAction()) && i.getStringExtra("chapter_name") != null) {
				String s = i.getIntExtra("now_chapter_index", 0) + "/" + i.getIntExtra("chapter_count", 0) + " "
						+ i.getStringExtra("chapter_name") + " " + i.getIntExtra("now_loop_time", 0) + "/" + i.getIntExtra("total_loop_time", 0);
				// Only consecutive repeats are folded; a state that recurs later is kept.
				if (states.isEmpty() || !states.get(states.size() - 1).equals(s)) {
					states.add(s);
				}
			}
		}
		return states;
	}

	private int count(String action) {
		int n = 0;
		for (Intent i : received) {
			if (action.equals(i.getAction())) {
				n++;
			}
		}
		return n;
	}

	private Intent lastOf(String action) {
		Intent last = null;
		for (Intent i : received) {
			if (action.equals(i.getAction())) {
				last = i;
			}
		}
		// Fails with the action's name if it was never broadcast.
		assertTrue(action + " not sent", last != null);
		return last;
	}

	private int historyRows(int courseId) {
		// Counts rows for the course, whatever their play_time.
		Cursor c = helper.query("course_history", null, "course_id=?", new String[] { String.valueOf(courseId) }, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}
}
