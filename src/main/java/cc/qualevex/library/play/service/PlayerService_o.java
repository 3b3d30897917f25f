/*
 * Runs a background audio service that plays a sequence of courses, each a list of chapters whose
 * files sit in directories recorded in the database. A start intent carries course ids, and a
 * CourseLoadTask reads the chapter rows and scans each directory for images and an mp3. It then
 * swaps the result into courseList on the main thread and broadcasts whether anything loaded. The
 * position and player state are shared by the completion handler, the load task and the binder. A
 * list-changed broadcast reloads with a refresh flag so the current position can be kept, and
 * CourseHistoryTask records play times.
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
import android.util.Log;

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

public class PlayerService_o extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    public static final String EXTRA_FROM_WHERE = "from_where";
    public static final String EXTRA_COURSE_LIST = "ke_song_ji";
    public static final String EXTRA_TEMPLE_TYPE = "fo_tang";
    /**
     * Broadcast after a load or a player error; its EXTRA_STATE extra is EXTRA_STATE_LOADED or
     * EXTRA_STATE_EMPTY.
     */
    public static final String ACTION_READ_DATA_READY = "read_data_ready";
    public static final String ACTION_PREFIX = "cc.qualevex.play";
    public static final String ACTION_PLAYER_STATE_CHANGED = "player_state_changed";
    /**
     * Broadcast that makes PlayListReceiver rebuild the course list while trying to keep the
     * current course and chapter.
     */
    public static final String ACTION_PLAYER_LIST_CHANGED = "player_list_changed";
    public static final int EXTRA_STATE_LOADED = 1;
    public static final int EXTRA_STATE_EMPTY = 2;
    public static final String EXTRA_STATE = "state";

    /**
     * 错误
     */
    private static final int STATE_ERROR = -1;
    /**
     * 停止
     */
    private static final int STATE_STOPPED = 0;
    /**
     * 已装入
     */
    private static final int STATE_READY = 1;
    /**
     * 准备完毕
     */
    private static final int STATE_PREPARED = 2;
    /**
     * 播放中
     */
    private static final int STATE_PLAYING = 3;
    /**
     * 暂停
     */
    private static final int STATE_PAUSED = 4;

    /**
     * Set at the start of onCompletion and kept only if the chapter is neither replayed nor
     * followed by another one.
     */
    private static final int STATE_COMPLETED = 5;

    static final String TAG = PlayerService_o.class.getSimpleName();
    /**
     * Ids of the last requested courses. onStartCommand compares their first element to skip
     * reloads, and a load that finds nothing resets them to empty so the next request always
     * reloads.
     */
    int[] courseIds = new int[] {};
    int chapterIndex = 0;// 当前课节（开始播放第一个课节）
    int courseIndex = 0;// 当前课（从第一个顺序开始播放）
    /**
     * A value of 1 starts playback right after a normal load; a value of 2 forces a reload and
     * discards the player.
     */
    private int picMode = 0;// 播放类型（is_pic）
    List<Course> courseList = new ArrayList<Course>();
    private PlayChapter currentChapter;
    MediaPlayer mPlayer;
    /**
     * One of the STATE_ constants, written by the preparation code, the player callbacks and
     * onDestroy.
     */
    int playState = STATE_STOPPED;
    Course currentCourse;
    private BroadcastReceiver listReceiver = new PlayListReceiver();
    /**
     * Handed to every client in onBind; the load task also calls its stop() when nothing could be
     * loaded.
     */
    IPlayerService.PlayerServiceStub binder = new MultiCoursePlayerBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        IntentFilter filter = new IntentFilter(ACTION_PLAYER_LIST_CHANGED);
        filter.addAction(ACTION_PLAYER_STATE_CHANGED);
        // State-changed broadcasts also reach this receiver, but it only acts on list changes;
        // onDestroy unregisters it.
        registerReceiver(listReceiver, filter);
    }

    /**
     * Creates the player once, then resets it and prepares the chapter at courseIndex and
     * chapterIndex of courseList. Any setup exception sets STATE_ERROR. With an empty courseList
     * nothing is loaded and playState keeps its previous value.
     */
    private void prepareCurrent() {

        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnPreparedListener(this);
        }

        try {
            // Reset clears the previous chapter so a new data source can be set on the same
            // player.
            mPlayer.reset();
            if (courseList.size() > 0) {
                currentCourse = courseList.get(courseIndex);
                if (currentCourse != null) {
                    currentChapter = currentCourse.chapters.get(chapterIndex);
                    if (currentChapter == null) {
                        playState = STATE_ERROR;
                    } else {
                        Log.d(TAG, "mCurrentChapter.audioPath=" + currentChapter.audioPath);
                        mPlayer.setDataSource(currentChapter.audioPath);
                        // prepare() blocks until the file is ready, so startPlayback can call
                        // start() straight after this method returns.
                        mPlayer.prepare();
                        playState = STATE_READY;
                    }
                }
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
     * Used for every jump to a new position: after a chapter ends, and when a reload or refresh
     * picks a starting point.
     */
    final void startPlayback() {
        prepareCurrent();
        if (playState != STATE_ERROR) {
            mPlayer.start();
            playState = STATE_PLAYING;
        }
    }

    /**
     * 当前课节播放完毕：按循环次数重播，否则播放下一课节或下一课
     */
    @Override
    public void onCompletion(MediaPlayer arg0) {

        playState = STATE_COMPLETED;
        if (currentChapter != null) {// null check

            // A loopTimes of -1 replays the chapter without end, so the chapter and course never
            // advance.
            if (currentChapter.loopTimes == -1) { // play forever, loop mode
                mPlayer.seekTo(0);
                mPlayer.start();
                playState = STATE_PLAYING;
            } else {
                // loopTimes counts the total plays. For example, with 3 the first finish sets it
                // to 2 and replays, the second sets it to 1 and replays, and the third moves on.
                // Values 0 and 1 both play once. The count lives in the chapter object, so only a
                // reload restores it.
                if (currentChapter.loopTimes > 1) {
                    currentChapter.loopTimes--;
                    mPlayer.seekTo(0);
                    mPlayer.start(); // Ok to go ahead
                    playState = STATE_PLAYING;
                } else {
                    // Moves to the next chapter in the same course, if there is one.
                    if (chapterIndex < (currentCourse.chapters.size() - 1)) {
                        chapterIndex += 1;
                        startPlayback();
                    } else {
                        // At the last chapter, moves to the first chapter of the next course.
                        if (courseIndex < (courseList.size() - 1)) {
                            courseIndex += 1;
                            chapterIndex = 0;
                            startPlayback();
                        } else { // All done
                            // Past the last chapter of the last course, playback ends and
                            // listeners are told through a state-changed broadcast.
                            playState = STATE_STOPPED;
                            Intent intent = new Intent(ACTION_PLAYER_STATE_CHANGED);
                            sendBroadcast(intent);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "MediaPlayer  onError mp=" + mp + "what=" + what + " extra=" + extra);
        playState = STATE_ERROR;
        Intent intent = new Intent(ACTION_READ_DATA_READY);
        intent.putExtra(EXTRA_STATE, EXTRA_STATE_EMPTY);
        sendBroadcast(intent);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer arg0) {
        Log.d(TAG, "MediaPlayer onPrepared");
        playState = STATE_PREPARED;
    }

    /**
     * Stops and releases the player and drops its reference, then undoes the receiver registration
     * made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            playState = STATE_STOPPED;
        }
        unregisterReceiver(listReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        if (intent != null) {

            // This local array shadows the field until it is stored at the end of the branch.
            int[] courseIds = intent.getIntArrayExtra("_id");
            picMode = intent.getIntExtra("is_pic", 0);
            boolean fromBuddha = intent.getBooleanExtra("from_buddha", false);
            if (null != courseIds) { // courseId valid
                Log.d(TAG, "courseIds.length=" + courseIds.length);
                for (int i = 0; i < courseIds.length; i++) {
                    Log.d(TAG, "courseIds=" + courseIds);
                }

                // Mode 2 always reloads and throws the player away; the next prepareCurrent builds
                // a new one.
                if (picMode == 2) {
                    new CourseLoadTask(courseIds).execute();
                    this.courseIds = courseIds;
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer.release();
                        mPlayer = null;
                    }
                } else {
                    // Only the first id is compared. For example, stored {5,6} and new {5,7} count
                    // as unchanged, and the service just reports LOADED without reloading.
                    boolean isCourseIdsChanged = true;
                    if (null != this.courseIds && this.courseIds.length > 0) {
                        isCourseIdsChanged = courseIds[0] != this.courseIds[0];
                    }

                    if (isCourseIdsChanged == false) {
                        Intent intent2 = new Intent(ACTION_READ_DATA_READY);
                        intent2.putExtra(EXTRA_STATE, EXTRA_STATE_LOADED);
                        sendBroadcast(intent2);
                    } else {
                        new CourseLoadTask(courseIds).execute();
                        // Play history is recorded only when the request does not come from the
                        // "from_buddha" path.
                        if (false == fromBuddha) {
                            new CourseHistoryTask(courseIds).execute();
                        }
                        this.courseIds = courseIds;
                    }
                }
            } else {
                // Without an "_id" array the service reports an empty result and keeps its current
                // list.
                Log.d(TAG, "onStartCommand invalid courseIds " + courseIds);
                Intent intent2 = new Intent(ACTION_READ_DATA_READY);
                intent2.putExtra(EXTRA_STATE, EXTRA_STATE_EMPTY);
                sendBroadcast(intent2);
            }
        }
        // START_STICKY lets the system restart the service with a null intent, which the null
        // check above tolerates.
        return START_STICKY;
    }

    /**
     * Turns a list-changed broadcast into a refreshing CourseLoadTask; other actions are ignored.
     */
    class PlayListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(PlayerService_o.ACTION_PLAYER_LIST_CHANGED)) {
                int[] courseIds = intent.getIntArrayExtra("_id");
                boolean fromBuddha = intent.getBooleanExtra("from_buddha", false);
                Log.d(TAG, "onReceive fromBuddha=" + fromBuddha);
                // The "from_buddha" path takes its ids from the broadcast; otherwise the ids from
                // the last start request are reloaded.
                if (true == fromBuddha) {
                    CourseLoadTask task = new CourseLoadTask(courseIds);
                    task.markRefresh();
                    task.execute();
                } else {
                    CourseLoadTask task = new CourseLoadTask(PlayerService_o.this.courseIds);
                    task.markRefresh();
                    task.execute();
                }
            }

        }

    }

    /**
     * Accepts gif, jpg, png and mp3 names without regard to case; the load task uses it to list a
     * chapter directory.
     */
    class MediaFileFilter implements FilenameFilter {

        public boolean isGifFile(String filename) {
            return filename.toLowerCase(Locale.ENGLISH).endsWith(".gif");
        }

        public boolean isJpgFile(String filename) {
            return filename.toLowerCase(Locale.ENGLISH).endsWith(".jpg");
        }

        public boolean isPngFile(String filename) {
            return filename.toLowerCase(Locale.ENGLISH).endsWith(".png");
        }

        public boolean isMp3File(String filename) {
            return filename.toLowerCase(Locale.ENGLISH).endsWith(".mp3");
        }

        @Override
        public boolean accept(File dir, String filename) {
            return isGifFile(filename) || isJpgFile(filename) || isPngFile(filename) || isMp3File(filename);
        }

    }

    /**
     * Records, in a background thread, when each requested course was played, as a row in
     * course_history.
     */
    class CourseHistoryTask extends AsyncTask<Void, Void, Cursor> {

        private int[] courseIds;

        public CourseHistoryTask(int[] courseIds) {
            this.courseIds = courseIds;
        }

        @Override
        protected Cursor doInBackground(Void... params) {
            return saveHistory(params);
        }

        /**
         * For each id, inserts a new course_history row if the query returns none, or else updates
         * play_time on the rows for that course_id. A null cursor stops the loop, so the remaining
         * ids are skipped. The method always returns null.
         */
        protected Cursor saveHistory(Void... params) {
            DBHelper helper = new DBHelper(PlayerService_o.this);
            for (int i = 0; i < courseIds.length; i++) {
                int id = courseIds[i];
                Cursor cursor = helper.query("course_history", null, id);
                if (cursor == null) {
                    Log.e(TAG, "Unknown error!!!");
                    break;
                }
                // Times are stored as text such as year-month-day hour:minute:second.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Log.d(TAG, "cursor.getCount()=" + cursor.getCount());
                if (cursor.getCount() <= 0) {
                    Log.d(TAG, "insert history courseId=" + id);
                    ContentValues values = new ContentValues();
                    values.put("course_id", id);
                    values.put("play_time", format.format(new Date()));
                    helper.insert("course_history", values);
                } else {
                    Log.d(TAG, "update history courseId=" + id);
                    ContentValues values = new ContentValues();
                    values.put("play_time", format.format(new Date()));
                    helper.update("course_history", values, "course_id=?", new String[] { String.valueOf(id) });
                }
                cursor.close();
            }
            return null;
        }

    }

    /**
     * Builds a new course list in the background, then publishes it and picks the playback
     * position on the main thread. AsyncTask runs each instance once, so each reload needs a new
     * task.
     */
    class CourseLoadTask extends AsyncTask<Void, Void, Cursor> {
        private int[] courseIds;
        private boolean refreshPending = false;
        private Course playingCourse;
        /**
         * Both deleted flags start true and are cleared only when the refresh finds the playing
         * course or chapter in the new list.
         */
        private boolean courseDeleted = true;
        private boolean chapterDeleted = true;
        private List<Course> loadedCourses = new ArrayList<Course>();

        public CourseLoadTask(int[] courseIds) {
            this.courseIds = courseIds;
        }

        /**
         * Makes onPostExecute keep the current position instead of starting from the beginning.
         */
        public void markRefresh() {
            refreshPending = true;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Cursor doInBackground(Void... params) {
            return loadCourses(params);
        }

        /**
         * Rebuilds the course list from the database and the media files in each chapter directory
         */
        protected Cursor loadCourses(Void... params) {

            DBHelper helper = new DBHelper(PlayerService_o.this);
            loadedCourses.clear();
            for (int i = 0; i < courseIds.length; i++) {
                int courseId = courseIds[i];

                Log.d(TAG, "QueryCourseTask courseId=" + courseId);
                // Chapters of one course are joined through course_chapter and returned in
                // play_order.
                Cursor cursor = helper.rawQuery("select cp.*, cc.* from course_chapter as cc, " + "chapter as cp "
                        + "where cc.course_id =(" + courseId + ") and cp._id = cc.chapter_id order by cc.play_order");

                List<PlayChapter> chapters = new ArrayList<PlayChapter>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String savePath = cursor.getString(cursor.getColumnIndex("save_path"));
                    String title = cursor.getString(cursor.getColumnIndex("chapter_title"));
                    int loopTimes = cursor.getInt(cursor.getColumnIndex("loop_times"));
                    // The cursor advances before the file work, so a chapter skipped below does
                    // not stop the loop.
                    cursor.moveToNext();

                    File f = new File(savePath);
                    // A row becomes a chapter only if save_path is a directory with at least one
                    // accepted media file.
                    if (f.isDirectory()) {
                        File[] myFile = f.listFiles(new MediaFileFilter());
                        if (myFile.length > 0) {

                            List<String> imgPaths = new ArrayList<String>();
                            PlayChapter chapter = new PlayChapter();
                            chapter.title = title;
                            chapter.loopTimes = loopTimes;
                            Logger.debug(TAG, "loop time is " + loopTimes);
                            for (int j = 0; j < myFile.length; j++) {
                                String audioPath = myFile[j].getAbsolutePath();
                                // If a directory holds several mp3 files, the last one listed
                                // wins, and listFiles gives no fixed order.
                                if (audioPath.endsWith(".mp3")) {
                                    chapter.audioPath = audioPath;
                                } else {// 图片文件
                                    imgPaths.add(audioPath);
                                }
                                Log.d(TAG, audioPath);
                            }
                            // The sort is by string, so "10.jpg" comes before "2.jpg".
                            Collections.sort(imgPaths); // sort to play
                            chapter.images = imgPaths;
                            chapters.add(chapter);
                        }
                    }
                }

                cursor.close();
                Log.d(TAG, "mCourseList.add(course) courseId=" + courseId);
                Course course = new Course();
                course.courseId = courseId;
                course.chapters = chapters;
                // Courses without usable chapters are dropped, so list positions can differ from
                // the id order. For example, ids {4,9} where course 4 has no directory give course
                // 9 at index 0.
                if (chapters.size() > 0) {
                    loadedCourses.add(course);
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Cursor result) {

            // onPostExecute runs on the main thread, so the new list replaces the old one there
            // and not in the background thread.
            courseList = loadedCourses;
            updatePlayerList2(result);
        }

        /**
         * Broadcasts the load result. On an empty result it clears the stored ids and stops
         * through the binder; otherwise it restores or starts the playback position.
         */
        protected void updatePlayerList2(Cursor result) {
            Intent intent = new Intent(ACTION_READ_DATA_READY);
            if (courseList.size() <= 0) {
                Log.e(TAG, "updatePlayerList mCourseList.size()=" + courseList.size());
                intent.putExtra(EXTRA_STATE, EXTRA_STATE_EMPTY);
                sendBroadcast(intent);
                PlayerService_o.this.courseIds = new int[] {};
                try {
                    binder.stop();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Course aCourse = courseList.get(0);
                if (aCourse.chapters == null || aCourse.chapters.size() <= 0) {
                    intent.putExtra(EXTRA_STATE, EXTRA_STATE_EMPTY);
                    sendBroadcast(intent);
                    PlayerService_o.this.courseIds = new int[] {};

                    try {
                        binder.stop();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    intent.putExtra(EXTRA_STATE, EXTRA_STATE_LOADED);
                    sendBroadcast(intent);
                    Log.d(TAG, "mCourseList.size()=" + courseList.size());

                    if (refreshPending) {
                        // The refresh looks for the playing course by id in the new list; if
                        // several entries match, the last one wins.
                        playingCourse = currentCourse;
                        if (playingCourse != null) {
                            int playingCourseId = playingCourse.courseId;
                            for (int i = 0; i < courseList.size(); i++) {
                                if (playingCourseId == courseList.get(i).courseId) {
                                    courseDeleted = false;
                                    courseIndex = i;
                                }
                            }
                            // If the playing course is gone, playback restarts at the first
                            // chapter of the first course.
                            if (courseDeleted == true) {
                                courseIndex = 0;
                                chapterIndex = 0;
                                startPlayback();
                            } else {
                                currentCourse = courseList.get(courseIndex);
                            }
                            List<PlayChapter> chapters = currentCourse.chapters;
                            int size = chapters.size();
                            // Looks for the current chapter with PlayChapter.equals. After a
                            // restart above, currentChapter is the new first chapter, so it is
                            // found at index 0.
                            for (int i = 0; i < size; i++) {
                                if (currentChapter.equals(chapters.get(i))) {
                                    chapterDeleted = false;
                                    chapterIndex = i;
                                }
                            }
                            Log.d(TAG, "isCurrentCourseDeleted=" + courseDeleted + " isCurrentChapterDeleted=" + chapterDeleted);
                            // If the chapter is gone, playback restarts at the first chapter of
                            // the current course.
                            if (chapterDeleted == true) {
                                chapterIndex = 0;
                                startPlayback();
                            } else {
                                currentChapter = currentCourse.chapters.get(chapterIndex);
                            }
                            playingCourse = null;
                            Log.d(TAG, "updatePlayerList() mPlayCourseIndex=" + courseIndex + " mPlayChapterIndex=" + chapterIndex);
                        }
                    } else {// Normal behavior, start play
                        // A normal load starts playback from the very beginning only in mode 1;
                        // otherwise it just reports LOADED.
                        if (picMode == 1) {
                            courseIndex = 0;
                            chapterIndex = 0;
                            startPlayback();
                        }
                    }
                }
            }
        }
    }

}
