/*
 * Plays a course's chapters as audio through one MediaPlayer, loading the chapter list from the
 * database in background tasks. onStartCommand reads the intent extras and starts CourseQueryTask
 * or ChapterQueryTask. Their doInBackground builds a Course from the media files in each chapter's
 * save_path folder and stores it in the shared course field. Their onPostExecute broadcasts
 * success or failure and, for playType 1, starts playback at chapter 0. onCompletion then steps
 * through loops and chapters, and the receiver registered in onCreate reloads the list on
 * ACTION_PLAYER_LIST_CHANGED until onDestroy unregisters it.
 */
package cc.qualevex.library.play.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;

import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.utils.Logger;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlayerService extends Service implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,MediaPlayer.OnPreparedListener{

	public static final String KE_SONG_JI_KEY = "ke_song_ji";

	public final static String ACTION_READ_DATA_READY = "read_data_ready";
	public static final String FROM_WHERE_EXTRA = "from_where";
	public static final String ACTION_PREFIX = "cc.qualevex.play";
	public final static String ACTION_PLAYER_STATE_CHANGED = "player_state_changed";
	public static final String ACTION_CHAPTER_STATE_CHANGED = "chapter_state_changed";

	public static final String ACTION_PLAYER_LIST_CHANGED = "player_list_changed";

	/**
	 * These two are the values put under EXTRA_STATE in ACTION_READ_DATA_READY broadcasts; they
	 * are unrelated to the private playState codes below, even where the numbers coincide.
	 */
	public final static int STATE_SUCCESS = 1;
	public final static int STATE_FAILURE = 2;
	public final static String EXTRA_STATE = "state";
	/**
	 * Values held by playState; STATE_PREPARED_SOURCE and STATE_READY reuse 1 and 2 but belong
	 * only to that field.
	 */
	private final static int STATE_ERROR = -1;
	private final static int STATE_STOPPED = 0;
	private final static int STATE_PREPARED_SOURCE = 1;
	private final static int STATE_READY = 2;
	private final static int STATE_PLAYING = 3;
	private final static int STATE_PAUSED = 4;
	private final static int STATE_COMPLETED = 5;

	final static String TAG = PlayerService.class.getSimpleName();

	MediaPlayer mediaPlayer;

	/**
	 * -1 means no course is loaded; onStartCommand compares incoming ids against it to skip a
	 * reload, and a load that yields no chapters resets it to -1.
	 */
	int currentCourseId = -1;
	/**
	 * Id from the last chapter-mode start intent, reused by PlayerReceiver when it reloads.
	 */
	int currentChapterId = 0;
	/**
	 * Zero-based index into course.chapters; the chapter broadcast reports it plus one.
	 */
	int chapterIndex = 0;
	int courseIndex = 0;
	/**
	 * Taken from the "is_pic" extra: 1 starts audio playback once loading ends, and 2 releases the
	 * current player when a new start arrives.
	 */
	private int playType = 0;

	/**
	 * Replaced as a whole by the query tasks on their background thread, then read on the main
	 * thread in onPostExecute and the player callbacks.
	 */
	Course	course = new Course();

	private PlayChapter currentChapter = new PlayChapter();

	int playState = STATE_STOPPED;

	private BroadcastReceiver playerListReceiver = new PlayerReceiver();
	/**
	 * Set by each start intent and read by PlayerReceiver to choose which query task to rerun.
	 */
	private boolean chapterMode = false;

	/**
	 * Built with this service; the query tasks call stop on it when a load yields no chapters.
	 */
	IPlayerService.PlayerServiceStub binder = new PlayerServiceBinder(
			PlayerService.this);


	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.debug(TAG, "onCreate");
		// Both actions reach the receiver, but it acts only on the list-changed one; the
		// state-changed broadcast this service sends at the end of a course is received and
		// ignored.
		IntentFilter filter = new IntentFilter(ACTION_PLAYER_LIST_CHANGED);
		filter.addAction(ACTION_PLAYER_STATE_CHANGED);
		registerReceiver(playerListReceiver, filter);
	}

	/**
	 * Creates the player lazily once, registering this service for all three callbacks, then
	 * resets it on every call before loading the chapter at chapterIndex. prepare() is
	 * synchronous, so the source is loaded when it returns. When the course has no chapters the
	 * player is reset and playState is left unchanged.
	 */
	private void prepareChapter() {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnPreparedListener(this);
		}
		try {
			mediaPlayer.reset();

			if (course.hasChapters()) {


				// chapterIndex must be in range; an out-of-range index throws
				// IndexOutOfBoundsException, which none of the catches below handle.
				currentChapter = course.chapters.get(chapterIndex);
				if (currentChapter == null) {
					playState = STATE_ERROR;
					return;
				}
				// Counts the play about to start as the first; onCompletion raises it on each
				// replay and compares it with loopTimes.
				currentChapter.playedTimes = 1;
				Logger.debug(TAG, "mCurrentChapter.audioPath="
						+ currentChapter.audioPath);
				if (currentChapter.audioPath == null) {
					playState = STATE_ERROR;
					return;
				}
				mediaPlayer.setDataSource(currentChapter.audioPath);
				mediaPlayer.prepare();
				playState = STATE_PREPARED_SOURCE;
			}


		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			playState = STATE_ERROR;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			playState = STATE_ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			playState = STATE_ERROR;
		}
	}

	/**
	 * 播放当前章节
	 */

	final void startPlayback() {
		// Starts only when preparation did not set STATE_ERROR, but broadcasts the chapter state
		// in either case, so listeners see the new index even when it cannot play.
		prepareChapter();
		if (playState!=STATE_ERROR) {
			mediaPlayer.start();
			playState = STATE_PLAYING;
		}
		notifyChapterChanged();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playState = STATE_COMPLETED;
		// Example with loopTimes 3: the first play leaves playedTimes at 1; completion replays it
		// and raises it to 2, then to 3; the next completion finds 3 >= 3 and moves on. loopTimes
		// 0 or 1 plays once.
		if (currentChapter != null) {
			if (currentChapter.loopTimes == -1) { // 无限循环
				mediaPlayer.seekTo(0);
				mediaPlayer.start();
				playState = STATE_PLAYING;
				currentChapter.playedTimes++;
			} else if (currentChapter.loopTimes <= 1 // 只播一遍
					|| currentChapter.playedTimes >= currentChapter.loopTimes) { // 播完了
				// Moving on goes through startPlayback, which resets the player and broadcasts,
				// and the broadcast after this block repeats it; after the last chapter the state
				// becomes stopped instead.
				if (chapterIndex < course.chapters.size() - 1) { // 不是最后一章
					chapterIndex++;
					startPlayback();
				} else {
					playState = STATE_STOPPED;
					sendBroadcast(new Intent(ACTION_PLAYER_STATE_CHANGED));
				}
			} else { // 还没播完
				mediaPlayer.seekTo(0);
				mediaPlayer.start();
				playState = STATE_PLAYING;
				currentChapter.playedTimes++;
			}
			notifyChapterChanged();
		}
	}

	/**
	 * Sticky, so a receiver registered later still gets the latest progress; with chapterIndex 0
	 * and three chapters it sends now_chapter_index 1 and chapter_count 3, and chapter_count is 0
	 * when the course reports no chapters.
	 */
	private void notifyChapterChanged() {
		Logger.debug(TAG, "notifyChapterChanged");
		if (course != null && currentChapter != null) {
			Intent i = new Intent(ACTION_CHAPTER_STATE_CHANGED);
			i.putExtra("now_chapter_index", chapterIndex + 1);
			i.putExtra(
					"chapter_count",
					course.hasChapters() ? course.chapters.size()
							: 0);
			i.putExtra("chapter_name", currentChapter.title);
			i.putExtra("now_loop_time", currentChapter.playedTimes);
			i.putExtra("total_loop_time", currentChapter.loopTimes);
			sendStickyBroadcast(i);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.debug(TAG, "MediaPlayer  onError mp=" + mp + "what=" + what
				+ " extra" + "=" + extra);
		playState = STATE_ERROR;

		Intent intent = new Intent(ACTION_READ_DATA_READY);
		intent.putExtra(EXTRA_STATE, STATE_FAILURE);
		sendBroadcast(intent);

		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		Logger.debug(TAG, "MediaPlayer onPrepared");
		playState = STATE_READY;
	}

	@Override
	public void onDestroy() {
		// The player is nulled after release, so a later prepareChapter builds a new one; the
		// unregister pairs with the registration in onCreate.
		super.onDestroy();
		Logger.debug(TAG, "onDestroy");
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			playState = STATE_STOPPED;
		}
		unregisterReceiver(playerListReceiver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With START_STICKY the system may restart the service with a null intent, which the check
		// below turns into a no-op.
		int ret = START_STICKY;
		Logger.debug(TAG, "onStartCommand");
		if (intent != null) {
			chapterMode = intent.getBooleanExtra("isChapter", false);
			boolean fromBuddha = intent.getBooleanExtra("from_buddha", false);
			int courseId = intent.getIntExtra("_id", -1);
			playType = intent.getIntExtra("is_pic", 0);

			if (chapterMode) {

				// A chapter_id of 0 counts as missing and produces a failure broadcast.
				int charptId= intent.getIntExtra("chapter_id", 0);

				if (charptId == 0) {
					Intent i = new Intent(PlayerService.ACTION_READ_DATA_READY);
					i.putExtra(PlayerService.EXTRA_STATE, PlayerService.STATE_FAILURE);
					sendBroadcast(i);
				} else {
					currentChapterId = charptId;
					Logger.debug(TAG, "onStartCommand mPlayType a "+ playType);
					// execute returns at once and onPostExecute later runs on this same main
					// thread, so the player is released before loading ends and the next playback
					// creates a fresh one.
					if (playType == 2) {
						new ChapterQueryTask(charptId).execute();
						if (mediaPlayer != null) {
							mediaPlayer.stop();
							mediaPlayer.release();
							mediaPlayer = null;
						}
					} else {
						new ChapterQueryTask(charptId).execute();
					}
				}

			} else {
				if (courseId == -1) {
					Logger.debug(TAG, "onStartCommand invalid courseIds "
							+ courseId);
					Intent i = new Intent(PlayerService.ACTION_READ_DATA_READY);
					i.putExtra(PlayerService.EXTRA_STATE, PlayerService.STATE_FAILURE);
					sendBroadcast(i);
				} else {
					Logger.debug(TAG, "courseId=" + courseId);
					if (playType == 2) {
						new CourseQueryTask(courseId).execute();
						currentCourseId = courseId;
						if (mediaPlayer != null) {
							mediaPlayer.stop();
							mediaPlayer.release();
							mediaPlayer = null;
						}
					} else {

						// A repeat start for the loaded course, e.g. currentCourseId 7 and _id 7,
						// only broadcasts success without querying or restarting playback; -1
						// always counts as a change.
						boolean courseChanged = currentCourseId == -1 ? true
								: courseId != currentCourseId;

						if (!courseChanged) {
							Intent i = new Intent(ACTION_READ_DATA_READY);
							i.putExtra(EXTRA_STATE, STATE_SUCCESS);
							sendBroadcast(i);
						} else {
							new CourseQueryTask(courseId).execute();
							// History is recorded only when the start did not come with
							// from_buddha set.
							if (!fromBuddha) {
								new CourseHistoryTask(courseId).execute();
							}
							// Set before the query finishes, so a repeat start with the same id
							// reports success even while the load is still running.
							currentCourseId = courseId;
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Records when a course was played: with no course_history row for the id it inserts one with
	 * play_time as "yyyy-MM-dd HH:mm:ss", otherwise it updates play_time. It returns null and has
	 * no onPostExecute.
	 */
	class CourseHistoryTask extends AsyncTask<Void, Void, Cursor> {
		private int mCourseID;

		public CourseHistoryTask(int courseID) {
			mCourseID = courseID;
		}

		@Override
		protected Cursor doInBackground(Void... params) {
			DBHelper dbHelper = new DBHelper(PlayerService.this);
			Cursor c = dbHelper.query("course_history", null, "course_id=?",
					new String[] { String.valueOf(mCourseID) }, null, null, null);
			if (c == null) {
				Logger.error(TAG, "Unknown error!!!");
			} else {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
				Logger.debug(TAG, "cursor.getCount()=" + c.getCount());
				if (c.getCount() <= 0) {// 历史记录不存在，插入记录
					Logger.debug(TAG, "insert history courseId=" + mCourseID);
					ContentValues values = new ContentValues();
					values.put("course_id", mCourseID);
					values.put("play_time",
							formatter.format(new Date()));
					dbHelper.insert("course_history", values);
				} else {// 历史记录存在，更新播放时间
					Logger.debug(TAG, "update history courseId=" + mCourseID);
					ContentValues values = new ContentValues();
					values.put("play_time",
							formatter.format(new Date()));
					dbHelper.update("course_history", values,
							"course_id=?",
							new String[] { String.valueOf(mCourseID) });
				}
				c.close();
			}
			return null;
		}

	}

	/**
	 * Loads every chapter of one course into a new Course, then in onPostExecute either starts
	 * over from chapter 0 or, after a list change, keeps the position of the chapter that was
	 * current.
	 */
	class CourseQueryTask extends AsyncTask<Void, Void, Cursor> {
		private int mCourseId;
		/**
		 * Set by PlayerReceiver before execute to choose the keep-position path;
		 * mIsCurrentCourseDeleted is only logged.
		 */
		private boolean mLoadingImpacted = false;
		private boolean mIsCurrentCourseDeleted = true;
		private boolean mIsCurrentChapterDeleted = true;

		public CourseQueryTask(int courseId) {
			this.mCourseId = courseId;
		}

		public void markLoadingImpacted() {
			this.mLoadingImpacted = true;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Cursor doInBackground(Void... params) {
			DBHelper dbHelper = new DBHelper(PlayerService.this);
			Logger.debug(TAG, "QueryCourseTask courseId="+ mCourseId);
			// Joins course_chapter and chapters for this course id with chapter rows of status 2,
			// ordered by play_order; the id is concatenated into the SQL as an int.
			Cursor data = dbHelper.rawQuery("SELECT * from chapter as cp,"
					+ "(select * from course_chapter as cc, chapters as cps where "
					+ "cc.chapter_id = cps.id AND cc.course_id = (" + mCourseId + ")"
					+ ")  as files where files.file_id = cp.file_id AND cp.status = 2"
					+ " order by files.play_order");
			Logger.debug(TAG, "QueryCourseTask count="+ data.getCount());
			List<PlayChapter> list = new ArrayList<PlayChapter>();
			// On an empty cursor isAfterLast is already true, so the loop is skipped and the
			// course ends up with no chapters.
			data.moveToFirst();
			while (!data.isAfterLast()) {
				String folder = data.getString(data.getColumnIndex("save_path"));
				String title = data.getString(data.getColumnIndex("chapter_title"));
				int timeRange = data.getInt(data.getColumnIndex("loop_times"));
				data.moveToNext();
				File directory = new File(folder);
				// Rows whose save_path is not a directory, or holds no matching files, are
				// dropped, so indices refer to this filtered list rather than to cursor rows.
				if (directory.isDirectory()) {
					File[] mediaFiles = directory.listFiles(new MediaFileFilter());
					if (mediaFiles.length > 0) {
						List<String> pics = new ArrayList<String>();

						PlayChapter chapter = new PlayChapter();
						chapter.title = title;
						chapter.loopTimes = timeRange;
						Logger.debug(TAG, "loop time is "+ timeRange);
						for (int m = 0; m < mediaFiles.length; m++) {

							String path = mediaFiles[m].getAbsolutePath();

							// With several .mp3 files the last one listed becomes the audio; all
							// other matches become images, sorted by absolute path.
							if (path.endsWith(".mp3")) {
								chapter.audioPath = path;
							} else {
								pics.add(path);
							}
							Logger.debug(TAG, path);
						}

						Collections.sort(pics);
						chapter.images = pics;
						list.add(chapter);
					}
				}
			}
			data.close();
			Logger.debug(TAG, "mCourseList.add(course) courseId="+ mCourseId);
			Course course = new Course();
			course.courseId = mCourseId;
			course.chapters = list;
			PlayerService.this.course = course;
			return null;
		}

		@Override
		protected void onPostExecute(Cursor data) {
			Intent i = new Intent(ACTION_READ_DATA_READY);
			// An empty result sends failure, resets the course id so the next start reloads, and
			// stops playback through the binder.
			if (!course.hasChapters()) {
				i.putExtra(EXTRA_STATE, STATE_FAILURE);
				sendBroadcast(i);
				currentCourseId = -1;
				try {
					binder.stop();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else {
				
				i.putExtra(EXTRA_STATE, STATE_SUCCESS);
				sendBroadcast(i);

				notifyChapterChanged();
				// Looks for the previously current chapter in the new list using
				// PlayChapter.equals, the last match winning. If it is absent while playType 1
				// audio plays, playback restarts at chapter 0; otherwise the index is kept and
				// currentChapter refreshed.
				if (mLoadingImpacted) {
					List<PlayChapter> chapters = course.chapters;
					int length = chapters.size();
					for (int m = 0; m < length; m++) {
						PlayChapter newChapter = chapters.get(m);
						if (currentChapter.equals(newChapter)) {
							mIsCurrentChapterDeleted = false;
							chapterIndex = m;
						}
					}
					Logger.debug(TAG,"isCurrentCourseDeleted="+mIsCurrentCourseDeleted+ " isCurrentChapterDeleted="+mIsCurrentChapterDeleted);
					if (mIsCurrentChapterDeleted && playType == 1 && mediaPlayer != null && mediaPlayer.isPlaying() // 正在播放可是已经删除了
							) {

						chapterIndex = 0;
						startPlayback();

					} else {
						currentChapter = course.chapters
								.get(chapterIndex);
					}
					Logger.debug(TAG, "updatePlayerList() mPlayCourseIndex="+courseIndex +" mPlayChapterIndex="+chapterIndex);

				} else {
					// A fresh load autoplays from the first chapter only for playType 1; other
					// types just load the list.
					if (playType == 1) { // 音频类播放
						courseIndex = 0;
						chapterIndex = 0;
						startPlayback();
					}

				}
			}

		}

	}	
	
	/**
	 * Same flow as CourseQueryTask, but builds the list from chapter rows matching one chapter_id,
	 * with loopTimes fixed at 1 and courseId 0.
	 */
	class ChapterQueryTask extends AsyncTask<Void, Void, Cursor> {
		private int mchapterId;
		private boolean mLoadingImpacted = false;
		private boolean mIsCurrentCourseDeleted = true;
		private boolean mIsCurrentChapterDeleted = true;

		public ChapterQueryTask(int chapterId) {
			this.mchapterId = chapterId;
		}

		public void markLoadingImpacted() {
			this.mLoadingImpacted = true;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Cursor doInBackground(Void... params) {
			DBHelper dbHelper = new DBHelper(PlayerService.this);
			Logger.debug(TAG, "onStartCommand mPlayType  mPlayType"+ mchapterId);
			Cursor data = dbHelper.rawQuery("select * from chapter where chapter_id =" + mchapterId + " AND status = 2");
			List<PlayChapter> list = new ArrayList<PlayChapter>();
			Logger.debug(TAG, "onStartCommand mPlayType "+ data.getCount());
			data.moveToFirst();
			while (!data.isAfterLast()) {
				String folder = data.getString(data.getColumnIndex("save_path"));
				String title = data.getString(data.getColumnIndex("chapter_title"));
				data.moveToNext();
				File directory = new File(folder);
				if (directory.isDirectory()) {
					
					File[] mediaFiles = directory.listFiles(new MediaFileFilter());
					Logger.debug(TAG, "onPostExecute files" + mediaFiles.length);
					
					if (mediaFiles.length > 0) {
						List<String> pics = new ArrayList<String>();

						PlayChapter chapter = new PlayChapter();

						chapter.title = title;
						// With a loop count of 1, onCompletion plays the chapter once and then
						// advances or stops.
						chapter.loopTimes = 1;
						Logger.debug(TAG, "loop time is "+ 1);
						for (int m = 0; m < mediaFiles.length; m++) {

							String path = mediaFiles[m].getAbsolutePath();

							if (path.endsWith(".mp3")) {
								chapter.audioPath = path;
							} else {
								pics.add(path);
							}
							Logger.debug(TAG, path);
						}

						Collections.sort(pics);
						chapter.images = pics;
						list.add(chapter);
						
					}
				}
			}
			
			
			Logger.debug(TAG, "onPostExecute files" + list.size());
			data.close();
			Logger.debug(TAG, "mCourseList.add(course) courseId= 2"+ mchapterId);
			Course course = new Course();
			course.courseId = 0;
			course.chapters = list;
			PlayerService.this.course = course;
			return null;
		}

		@Override
		protected void onPostExecute(Cursor data) {
			Intent i = new Intent(ACTION_READ_DATA_READY);
			Logger.debug(TAG, "onPostExecute"+ course.hasChapters());
			if (!course.hasChapters()) {
				i.putExtra(EXTRA_STATE, STATE_FAILURE);
				sendBroadcast(i);
				currentCourseId = -1;
				try {
					binder.stop();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else {
				
				i.putExtra(EXTRA_STATE, STATE_SUCCESS);
				sendBroadcast(i);

				notifyChapterChanged();
				if (mLoadingImpacted) {
					List<PlayChapter> chapters = course.chapters;
					int length = chapters.size();
					for (int m = 0; m < length; m++) {
						PlayChapter newChapter = chapters.get(m);
						if (currentChapter.equals(newChapter)) {
							mIsCurrentChapterDeleted = false;
							chapterIndex = m;
						}
					}
					Logger.debug(TAG,"isCurrentCourseDeleted="+mIsCurrentCourseDeleted+ " isCurrentChapterDeleted="+mIsCurrentChapterDeleted);
					if (mIsCurrentChapterDeleted && playType == 1  // 正在播放可是已经删除了
							&& mediaPlayer.isPlaying()) {

						chapterIndex = 0;
						startPlayback();

					} else {
						currentChapter = course.chapters
								.get(chapterIndex);
					}
					Logger.debug(TAG, "updatePlayerList() mPlayCourseIndex="+courseIndex +" mPlayChapterIndex="+chapterIndex);

				} else {
					if (playType == 1) { // 音频类播放
						courseIndex = 0;
						chapterIndex = 0;
						startPlayback();
					}

				}
			}

		}

	}

	class PlayerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only list changes trigger a reload; other registered actions fall through.
			if (intent.getAction().equals(ACTION_PLAYER_LIST_CHANGED)) {
				boolean fromBuddha = intent.getBooleanExtra("from_buddha",
						false);
				Logger.debug(TAG, "onReceive fromBuddha=" + fromBuddha);
				// The reload reuses the id of the course or chapter last loaded, and marks the task
				// so that it keeps the current position instead of starting over.
				if (chapterMode) {
					ChapterQueryTask chapterTask = new ChapterQueryTask(currentChapterId);
					chapterTask.markLoadingImpacted();
					chapterTask.execute();
				} else {
					CourseQueryTask task = new CourseQueryTask(currentCourseId);
					task.markLoadingImpacted();
					task.execute();
				}
			}

		}

	}

	/**
	 * Accepts file names ending in .gif, .jpg, .png or .mp3, lower-casing each name first so the
	 * match ignores case.
	 */
	class MediaFileFilter implements FilenameFilter {

		public boolean isGif(String name) {
			name = name.toLowerCase(Locale.ENGLISH);
			return name.endsWith(".gif");
		}
		public boolean isJpg(String name) {
			name = name.toLowerCase(Locale.ENGLISH);
			return name.endsWith(".jpg");
		}
		public boolean isPng(String name) {
			name = name.toLowerCase(Locale.ENGLISH);
			return name.endsWith(".png");
		}
		public boolean isMp3(String name) {
			name = name.toLowerCase(Locale.ENGLISH);
			return name.endsWith(".mp3");
		}

		@Override
		public boolean accept(File dir, String filename) {
			return isGif(filename) || isJpg(filename) || isPng(filename) || isMp3(filename);
		}
    }

}
