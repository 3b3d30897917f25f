/*
 * Robolectric tests of CourseMainFragment hosted in a plain FragmentActivity, each against a fresh
 * StubServer with external storage reported as mounted. Most tests first run UpdateService through
 * syncCatalogue and then add the fragment with show, which binds PlayerService. From the tab they
 * walk into the download, book, editor, player and share screens, building each started intent as
 * a new activity, since nothing here starts one by itself. Waits go through MainLooper.idleUntil.
 * Results are checked on the views, on the SQLite tables read through DBHelper (chapter, chapters,
 * course_chapter, course) and on the server's records. stop releases the download manager and
 * clears static fields in CourseSutrasFragment and CommonUtils, which would otherwise carry over
 * into the next test.
 */
package cc.qualevex.book.fragment;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.qualevex.MainLooper;
import cc.qualevex.falv.MainActivityTest;
import cc.qualevex.book.CourseAdviceActivity;
import cc.qualevex.book.CourseChapterActivity;
import cc.qualevex.book.CourseMyShareActivity;
import cc.qualevex.book.CourseShareDetailActivity;
import cc.qualevex.book.DownloadActivity;
import cc.qualevex.book.CourseDownloadActivity;
import cc.qualevex.book.CourseEditorActivity;
import cc.qualevex.book.CourseEditorOnlineActivity;
import cc.qualevex.book.CourseGetDownloadActivity;
import cc.qualevex.book.CourseNewActivity;
import cc.qualevex.book.CoursePlayActivity;
import cc.qualevex.book.DownloadService;
import cc.qualevex.book.R;
import cc.qualevex.book.entity.DownloadTask;
import cc.qualevex.book.prefs.ClassifyPrefs;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.play.service.IPlayerService;
import cc.qualevex.library.play.service.PlayerService;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.updatebook.UpdateService;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course tab as MainActivity hosts it: the cover until the catalogue sync, then the book grid. */
@RunWith(RobolectricTestRunner.class)
public class CourseMainFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void start() {
		server = StubServer.start();
		// Reported as mounted for every test, before any screen or download runs.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
	}

	/** The app's process ends with the test: its download manager, the list's handler and the toast it last showed go with it. */
	@After
	public void stop() throws Exception {
		server.stop();
		// The download manager is held statically; destroying it makes the next test's
		// getDownloadManager build a new one.
		DownloadService.destroyDownload(app);
		CourseSutrasFragment.messageLoader = null;
		for (String name : new String[] { "toast", "lastToastResId" }) {
			// Reflection resets CommonUtils' private static toast to null and lastToastResId to
			// -1.
			java.lang.reflect.Field field = cc.qualevex.library.utils.CommonUtils.class.getDeclaredField(name);
			field.setAccessible(true);
			// The cast to Object boxes -1 as an Integer, which Field.set needs for the int field.
			field.set(null, name.equals("toast") ? null : (Object) (-1));
		}
	}

	/** The tab added to a plain FragmentActivity as MainActivity adds it. */
	private FragmentActivity show() {
		// A new PlayerService each time; tests that must keep a handle on the same player call
		// show(PlayerService) instead.
		return show(Robolectric.buildService(PlayerService.class).create().get());
	}

	private FragmentActivity show(PlayerService player) {
		// What the system does for bindService: the running player service's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), player.onBind(null));
		// A fresh host activity each call, so every show reads the courses and player state anew.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CourseMainFragment()).commit();
		// Runs the add at once, so the fragment's views exist when show returns.
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	private void syncCatalogue() throws Exception {
		// startCommand passes flags 0 and startId 1; the sync counts as done once the getFirst
		// flag in the update_book_state preferences is true.
		Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
		MainLooper.idleUntil("the catalogue sync",
				() -> app.getSharedPreferences("update_book_state", 0).getBoolean("getFirst", false));
	}

	@Test
	public void downloadShortcutOpensTheUnfinishedDownloads() throws Exception {
		syncCatalogue();
		// a chapter download that failed: its zip is gone from the server
		DownloadTask chapter = new DownloadTask();
		chapter.itemId = 1;
		chapter.fileId = 1;
		chapter.title = "第一讲 法会因由分";
		chapter.author = "慧明法师";
		chapter.isPic = 1;
		chapter.url = "http://files.example/chapters/chapter1.zip";
		final boolean[] failed = new boolean[1];
		// The zip lands under the app's files directory; the callback only records the failure the
		// wait below needs.
		DownloadService.getDownloadManager(app).addChapterDownload(chapter, new File(app.getFilesDir(), "chapter1.zip").getPath(),
				true, false, new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						failed[0] = true;
					}
				});
		// Waiting for the failure before adding the second download keeps this record at index 0
		// of the manager's list, ahead of the running one.
		MainLooper.idleUntil("the failed download", () -> failed[0]);
		// a chapter download still running: the server holds its answer back
		final java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
		// The handler blocks on the latch for up to 20 seconds, so this download stays in progress
		// until countDown below; the timeout stops a failing test from hanging the server thread.
		server.route("GET", "files.example", "/chapters/slow.zip", call -> {
			answer.await(20, java.util.concurrent.TimeUnit.SECONDS);
			return new byte[1024];
		});
		DownloadTask running = new DownloadTask();
		running.itemId = 2;
		running.fileId = 2;
		running.title = "第二讲 善现启请分";
		running.isPic = 1;
		running.url = "http://files.example/chapters/slow.zip";
		// A null callback: this download is watched only through its state.
		DownloadService.getDownloadManager(app).addChapterDownload(running, new File(app.getFilesDir(), "chapter2.zip").getPath(), true, false, null);

		FragmentActivity host = show();
		// Throughout these tests, a visible pager marks the tab as past its cover.
		MainLooper.idleUntil("the tab", () -> host.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
		View shortcut = host.findViewById(R.id.download_iv);
		assertEquals(View.VISIBLE, shortcut.getVisibility());
		shortcut.performClick();
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(CourseDownloadActivity.class.getName(), started.getComponent().getClassName());

		CourseDownloadActivity downloads = Robolectric.buildActivity(CourseDownloadActivity.class, started).setup().get();
		final ListView list = ((PullToRefreshListView) downloads.findViewById(R.id.chapter_download_list)).getRefreshableView();
		int headers = list.getHeaderViewsCount();
		// Two rows: the failed download and the running one, the failed one first.
		MainLooper.idleUntil("the download list", () -> list.getAdapter().getCount() == headers + 2);
		View row = list.getAdapter().getView(headers, null, list);
		assertEquals("第一讲 法会因由分", ((TextView) row.findViewById(R.id.chapter_name)).getText().toString());

		// pause all stops the running download at once, while the server still holds its answer
		final List<cc.qualevex.book.DownloadInfo> records = DownloadService.getDownloadManager(app).getDownloadInfoList();
		downloads.findViewById(R.id.pause_all_btn).performClick();
		// Checked right after the click and before the latch opens, so the pause must cancel
		// without waiting for the server's answer.
		assertEquals(com.lidroid.xutils.http.HttpHandler.State.CANCELLED, records.get(1).getState());
		// Releases the blocked server thread.
		answer.countDown();

		// the failed download deleted from its row's menu: its row and its record are gone
		row.findViewById(R.id.chapter).performClick();
		row.findViewById(R.id.add_layout).performClick();
		assertEquals(headers + 1, list.getAdapter().getCount());
		assertEquals("第二讲 善现启请分", ((TextView) list.getAdapter().getView(headers, null, list).findViewById(R.id.chapter_name)).getText().toString());
		assertEquals(1, records.size());
		// Index 0 now holds the running download, chapter id 2.
		assertEquals(2, records.get(0).getChapterId());

		// the rest selected all and deleted, their records gone from the database too
		downloads.findViewById(R.id.select_check_box).performClick();
		downloads.findViewById(R.id.delete_btn).performClick();
		assertEquals(headers, list.getAdapter().getCount());
		// With the manager destroyed, getDownloadManager rebuilds it from the database, so an
		// empty list shows the records were deleted there and not only in memory.
		DownloadService.destroyDownload(app);
		assertEquals(0, DownloadService.getDownloadManager(app).getDownloadInfoList().size());
		assertEquals(app.getString(R.string.no_downloading), ((TextView) downloads.findViewById(R.id.tv_empty)).getText().toString());
	}

	/** The titles of my courses as the tab's first page lists them. */
	private List<String> courses(FragmentActivity host) {
		ListView list = (ListView) host.findViewById(R.id.list_view);
		List<String> titles = new ArrayList<String>();
		// Empty while the tab's list is not in the layout yet, so idleUntil predicates can poll
		// this safely.
		if (list == null) {
			return titles;
		}
		// Starts after the header rows, so only course rows are read.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			titles.add(((TextView) row.findViewById(R.id.course_title_tv)).getText().toString());
		}
		return titles;
	}

	/** The create button, then the new-course screen's title and type, then done; the editor opens. */
	private Intent createCourse(FragmentActivity host, String title, boolean audio) throws Exception {
		host.findViewById(R.id.create_course_btn).performClick();
		CourseNewActivity create = Robolectric.buildActivity(CourseNewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		((EditText) create.findViewById(R.id.add_course_title)).setText(title);
		// select_two makes an audio course, select_one the other type.
		create.findViewById(audio ? R.id.select_two : R.id.select_one).performClick();
		create.findViewById(R.id.right_btn).performClick();
		// The new-course screen finishes once the course is stored; only then is the editor's
		// intent read from it.
		MainLooper.idleUntil("the new course", () -> create.isFinishing());
		Intent editor = shadowOf(create).getNextStartedActivity();
		assertEquals(CourseEditorActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(title, editor.getStringExtra("course_name"));
		return editor;
	}

	/** The screen left for another and shown again, as on coming back to it. */
	private void comeBack(android.app.Activity screen) {
		android.app.Instrumentation system = new android.app.Instrumentation();
		// Instrumentation calls the pause and resume callbacks directly, without another activity
		// in front.
		system.callActivityOnPause(screen);
		system.callActivityOnResume(screen);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private void touch(View list, int action, View row) {
		View handle = row.findViewById(R.id.drag_handle);
		// Centre of the drag handle in list coordinates; the handle's left and top are taken as
		// offsets within the row itself. For a handle at left 400, width 40, top 10, height 60 in
		// a row at top 100, this gives (420, 140).
		float x = handle.getLeft() + handle.getWidth() / 2f, y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void myCoursesCreateDragAndDelete() throws Exception {
		syncCatalogue();
		FragmentActivity host = show();
		MainLooper.idleUntil("the tab", () -> host.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
		// An empty course list shows only as a toast, so the wait is for any toast and the next
		// line checks its text.
		MainLooper.idleUntil("the empty list", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(R.string.no_course), ShadowToast.getTextOfLatestToast());

		createCourse(host, "早课", true);
		createCourse(host, "晚课", false);
		// back on the tab from making them, 排序 starts sorting
		comeBack(host);
		host.findViewById(R.id.course_sort_btn).performClick();
		assertTrue(((cc.qualevex.library.dslv.DragSortListView) host.findViewById(R.id.list_view)).isDragEnabled());
		// A new host loads the courses from storage, so the check sees what was stored rather than
		// the earlier host's state.
		FragmentActivity again = show();
		MainLooper.idleUntil("my courses", () -> courses(again).size() == 2);
		assertEquals(Arrays.asList("早课", "晚课"), courses(again));

		// sort mode, the second course dragged by its handle onto the first, then saved
		again.findViewById(R.id.course_sort_btn).performClick();
		ListView list = (ListView) again.findViewById(R.id.list_view);
		// Measured and laid out by hand at 480×800 so getChildAt returns rows at real positions
		// for the touch coordinates.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// Child index of the first course row: header count minus the first visible position, so
		// one header with position 0 visible gives 1.
		int first = list.getHeaderViewsCount() - list.getFirstVisiblePosition();
		// Down on the second row's handle and up over the first row moves the second course to the
		// top.
		touch(list, MotionEvent.ACTION_DOWN, list.getChildAt(first + 1));
		touch(list, MotionEvent.ACTION_UP, list.getChildAt(first));
		// Saves the order; a new tab must show it from storage.
		again.findViewById(R.id.invis_save_btn).performClick();
		FragmentActivity restarted = show();
		MainLooper.idleUntil("the new order", () -> courses(restarted).equals(Arrays.asList("晚课", "早课")));

		ListView rows = (ListView) restarted.findViewById(R.id.list_view);
		// Long press on the first course row, now 晚课; the confirmation's positive button deletes
		// it.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, rows.getHeaderViewsCount(), 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the delete's posted work before the next tab reads the courses.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		FragmentActivity after = show();
		MainLooper.idleUntil("the course deleted", () -> courses(after).equals(Arrays.asList("早课")));
	}

	/** The book grid of the tab's second page, then the first book's chapters. */
	private CourseChapterActivity openBook(FragmentActivity host) throws Exception {
		// select_right switches to the tab's second page, the book grid.
		host.findViewById(R.id.select_right).performClick();
		final GridView grid = ((PullToRefreshGridView) host.findViewById(R.id.listViewLayout)).getRefreshableView();
		// The synced catalogue has two books.
		MainLooper.idleUntil("the book grid", () -> grid.getAdapter().getCount() == 2);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// The click starts the chapter screen, built here from the recorded intent.
		return Robolectric.buildActivity(CourseChapterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
	}

	private String header(CourseChapterActivity book) {
		return ((TextView) book.findViewById(R.id.show_download_detail)).getText().toString();
	}

	@Test
	public void bookChapterDownloadsAndUnzips() throws Exception {
		syncCatalogue();
		FragmentActivity host = show();
		MainLooper.idleUntil("the tab", () -> host.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
		CourseChapterActivity book = openBook(host);
		// Three chapters in the book, none downloaded before any click.
		MainLooper.idleUntil("the book's chapters", () -> header(book).equals("共3章节，已下载0章节"));
		final ListView list = ((PullToRefreshListView) book.findViewById(R.id.chapter_download_list)).getRefreshableView();
		MainLooper.idleUntil("the chapter rows", () -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 3);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("第一讲 法会因由分", ((TextView) row.findViewById(R.id.chapter_name)).getText().toString());
		row.findViewById(R.id.iv_download).performClick();
		// The chapter unzips into chapter1/<chapter title> under the chapters directory.
		File pages = new File(FileUtils.getChaptersDirPath() + "chapter1/第一讲 法会因由分");
		// Redraws the rows while the main looper runs, until the sound file is on disk.
		drawWhileDownloading(list, () -> new File(pages, "1.mp3").exists());
		// The unzipped folder must hold exactly 11 entries.
		assertEquals(11, pages.list().length);
		// Status 2 in the chapter table is the finished state that downloadedChapters also counts;
		// the unzipped files appear before the row is updated, so this is waited for separately.
		MainLooper.idleUntil("the chapter marked finished", () -> {
			android.database.Cursor c = new DBHelper(app).rawQuery("select status from chapter where file_id=1");
			return c.moveToFirst() && c.getInt(0) == 2;
		});
		// A fresh tab and book screen read the count from storage, now one downloaded chapter.
		FragmentActivity tab = show();
		MainLooper.idleUntil("the tab", () -> tab.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
		CourseChapterActivity again = openBook(tab);
		MainLooper.idleUntil("the count of downloads", () -> header(again).equals("共3章节，已下载1章节"));

		// the downloaded books: this book, with only its downloaded chapter
		tab.findViewById(R.id.already_download_btn).performClick();
		CourseGetDownloadActivity downloaded = Robolectric.buildActivity(CourseGetDownloadActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		ListView shelf = (ListView) downloaded.findViewById(R.id.download_list);
		// Only the one book with a downloaded chapter is on the shelf.
		assertEquals(1, shelf.getAdapter().getCount());
		shelf.performItemClick(null, 0, 0);
		CourseChapterActivity mine = Robolectric.buildActivity(CourseChapterActivity.class, shadowOf(downloaded).getNextStartedActivity()).setup().get();
		ListView mineRows = ((PullToRefreshListView) mine.findViewById(R.id.chapter_download_list)).getRefreshableView();
		// The shelf's chapter screen lists only the downloaded chapter.
		MainLooper.idleUntil("the downloaded chapter", () -> mineRows.getAdapter().getCount() == mineRows.getHeaderViewsCount() + 1);

		// read: the player screen and its service play the chapter's pages and sound
		ListView rows = ((PullToRefreshListView) again.findViewById(R.id.chapter_download_list)).getRefreshableView();
		MainLooper.idleUntil("the chapter rows", () -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 3);
		PlayerService player = Robolectric.buildService(PlayerService.class).create().get();
		// The same player object is later passed to show(player), so the tab reads this service's
		// state.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), player.onBind(null));
		// the device's decoder: the chapter's sound lasts three seconds
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		View chapter = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		// A click on chapter opens the row's menu, whose preview and read entries follow.
		chapter.findViewById(R.id.chapter).performClick();
		// preview: the chapter's first and last page
		chapter.findViewById(R.id.preview_layout).performClick();
		cc.qualevex.book.CoursePreViewActivity preview = Robolectric.buildActivity(cc.qualevex.book.CoursePreViewActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
		android.widget.ImageView[] ends = { preview.findViewById(R.id.imageViewOne), preview.findViewById(R.id.imageViewTwo) };
		// The page images load asynchronously, so both drawables are waited for.
		MainLooper.idleUntil("the first and last page", () -> ends[0].getDrawable() != null && ends[1].getDrawable() != null);
		chapter.findViewById(R.id.read_layout).performClick();
		// playerScreen also hands the service the start the screen sent.
		CoursePlayActivity play = playerScreen(again, player);
		TextView progress = (TextView) play.findViewById(R.id.chapter_count_tv);
		MainLooper.idleUntil("the chapter playing", () -> progress.getText().toString().equals("第一讲 法会因由分（第1章，共1章）"));
		// asInterface on this service's own binder queries the same object the screen controls.
		IPlayerService binder = IPlayerService.PlayerServiceStub.asInterface(player.onBind(null));
		MainLooper.idleUntil("the sound", () -> binder.isPlaying());
		play.findViewById(R.id.pause_btn).performClick();
		MainLooper.idleUntil("the pause", () -> !binder.isPlaying());
		// the tab's play shortcut, shown while the player is paused, returns to the player screen
		FragmentActivity back = show(player);
		MainLooper.idleUntil("the play shortcut", () -> back.findViewById(R.id.play_state_iv).getVisibility() == View.VISIBLE);
		back.findViewById(R.id.play_state_iv).performClick();
		assertEquals(CoursePlayActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());

		// download all: the two chapters left, after the storage dialog; the server holds the second's answer back
		byte[] zip = com.google.common.io.ByteStreams.toByteArray(new java.net.URL("http://files.example/chapters/2.zip").openStream());
		java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
		server.route("GET", "files.example", "/chapters/2.zip", call -> {
			answer.await(20, java.util.concurrent.TimeUnit.SECONDS);
			return zip;
		});
		again.findViewById(R.id.download_layout).performClick();
		// The dialog that has dialog_button_submit is the storage dialog; another dialog may be
		// the latest before it shows.
		MainLooper.idleUntil("the storage dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_submit) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_submit).performClick();
		// the third chapter, waiting its turn, paused from its row; the second finishes alone
		MainLooper.idleUntil("the waiting chapter", () -> DownloadService.getDownloadManager(app).getDownloadInfoList().size() == 3);
		// The third chapter's row, still waiting, is pressed before the second chapter's answer is
		// released, so it is paused before it can start.
		rows.getAdapter().getView(rows.getHeaderViewsCount() + 2, null, rows).findViewById(R.id.iv_download).performClick();
		answer.countDown();
		drawWhileDownloading(rows, () -> downloadedChapters() == 2);
		// One more second of looper time lets any late update run; the count must still be 2, so
		// the paused chapter did not resume by itself.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(2, downloadedChapters());
		// the open screen's header counts them
		assertEquals("共3章节，已下载2章节", header(again));
		// resumed from its row, it finishes
		rows.getAdapter().getView(rows.getHeaderViewsCount() + 2, null, rows).findViewById(R.id.iv_download).performClick();
		drawWhileDownloading(rows, () -> downloadedChapters() == 3);
		// The third chapter's folder exists once its download and unzip finish.
		assertTrue(new File(FileUtils.getChaptersDirPath() + "chapter3").isDirectory());

		// a new course's chapters added from the downloads: the catalogue's downloaded books, the book, all its chapters
		FragmentActivity courses = show();
		MainLooper.idleUntil("the tab", () -> courses.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
		CourseEditorActivity editor = Robolectric.buildActivity(CourseEditorActivity.class, createCourse(courses, "早课", true)).setup().get();
		((android.view.ViewGroup) editor.findViewById(R.id.course_name_tv).getParent()).getChildAt(1).performClick();
		Intent catalogue = shadowOf(editor).getNextStartedActivity();
		CourseEditorOnlineActivity books = Robolectric.buildActivity(CourseEditorOnlineActivity.class, catalogue).setup().get();
		books.findViewById(R.id.already_download_btn).performClick();
		Intent downloadedBooks = shadowOf(books).getNextStartedActivity();
		CourseGetDownloadActivity fromDownloads = Robolectric.buildActivity(CourseGetDownloadActivity.class, downloadedBooks).setup().get();
		((ListView) fromDownloads.findViewById(R.id.download_list)).performItemClick(null, 0, 0);
		Intent chapters = shadowOf(fromDownloads).getNextStartedActivity();
		CourseChapterActivity add = Robolectric.buildActivity(CourseChapterActivity.class, chapters).setup().get();
		ListView addRows = ((PullToRefreshListView) add.findViewById(R.id.chapter_download_list)).getRefreshableView();
		MainLooper.idleUntil("the downloaded chapters", () -> addRows.getAdapter().getCount() == addRows.getHeaderViewsCount() + 3);
		((android.widget.CheckBox) add.findViewById(R.id.select_check_box)).setChecked(true);
		add.findViewById(R.id.done_btn).performClick();
		MainLooper.idleUntil("the chapters added", () -> add.isFinishing());
		// Results are delivered by hand, innermost screen first, each passing on the result code
		// of the screen it started.
		shadowOf(fromDownloads).receiveResult(chapters, shadowOf(add).getResultCode(), null);
		shadowOf(books).receiveResult(downloadedBooks, shadowOf(fromDownloads).getResultCode(), null);
		shadowOf(editor).receiveResult(catalogue, shadowOf(books).getResultCode(), null);
		ListView course = (ListView) editor.findViewById(R.id.chapter_download_sort_list);
		// The editor's course list shows the three added chapters once the results reach it.
		MainLooper.idleUntil("the course's chapters", () -> course.getAdapter() != null && course.getAdapter().getCount() == course.getHeaderViewsCount() + 3);
	}

	private int downloadedChapters() {
		// Counts finished chapter rows, status 2, across all chapters.
		android.database.Cursor c = new DBHelper(app).rawQuery("select count(*) from chapter where status=2");
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/** Each row drawn anew after each message, as the screen's frames do while it downloads. */
	private void drawWhileDownloading(ListView list, java.util.concurrent.Callable<Boolean> done) throws Exception {
		// At most 5000 rounds. Each round runs one main-looper task, or sleeps 5 ms when none is
		// queued so background download threads can progress; that caps the sleeping at about 25
		// seconds.
		for (int i = 0; i < 5000 && !done.call(); i++) {
			if (shadowOf(android.os.Looper.getMainLooper()).isIdle()) {
				Thread.sleep(5);
			} else {
				shadowOf(android.os.Looper.getMainLooper()).runOneTask();
			}
			// getView for every data row after each step, as frames would, so adapter code that
			// runs only while drawing gets called.
			for (int row = list.getHeaderViewsCount(); row < list.getAdapter().getCount(); row++) {
				list.getAdapter().getView(row, null, list);
			}
		}
		// Fails when the condition never held within the cap.
		assertTrue(done.call());
	}

	private String title(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title_tv)).getText().toString();
	}

	/** An upward drag at the end of the list, which loads the next page. */
	public static void pullUp(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		// Selecting the last row puts the list at its end, where an upward drag loads the next
		// page.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		long now = SystemClock.uptimeMillis();
		// Down at y 600, then move and up at y 100: a 500 px upward drag at x 100.
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 600 }, { MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_UP, 100 } }) {
			// Fed to the PullToRefreshListView's own onTouchEvent, not dispatched to its children.
			pull.onTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
		}
	}

	@Test
	public void sharedRitualsPagedAddedSharedAndDeleted() throws Exception {
		syncCatalogue();
		MainActivityTest.login(app, "13800138001", "123456");
		// ten more official rituals and ten more of the users', so that the oldest ones come on a second page
		JsonArray rituals = server.data.getAsJsonArray("rituals");
		for (int i = 0; i < 20; i++) {
			// Copies of record 1 for i from 0 to 9 and of record 2 for i from 10 to 19, with ids
			// 100 to 119.
			JsonObject copy = rituals.get(i < 10 ? 1 : 2).getAsJsonObject().deepCopy();
			copy.addProperty("id", 100 + i);
			rituals.add(copy);
		}
		FragmentActivity host = show();
		MainLooper.idleUntil("the tab", () -> host.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
		host.findViewById(R.id.course_advice_btn).performClick();
		CourseAdviceActivity advice = Robolectric.buildActivity(CourseAdviceActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) advice.findViewById(R.id.listView);
		ListView official = pull.getRefreshableView();
		int headers = official.getHeaderViewsCount();
		// First page of the official list: 10 rows.
		MainLooper.idleUntil("the official rituals", () -> official.getAdapter().getCount() == headers + 10);
		pullUp(pull);
		// The second page adds 2, for 12 in all; the last row, at headers + 11, is checked by its
		// title.
		MainLooper.idleUntil("the second page", () -> official.getAdapter().getCount() == headers + 12);
		assertEquals("早课 金刚经", title(official, headers + 11));
		advice.findViewById(R.id.select_right).performClick();
		PullToRefreshListView friendsPull = null;
		// The users' page is found among the screen's fragments by type, because its list lives in
		// that fragment's view.
		for (android.support.v4.app.Fragment page : advice.getSupportFragmentManager().getFragments()) {
			if (page instanceof CourseFriendsShareFragment) {
				friendsPull = (PullToRefreshListView) page.getView().findViewById(R.id.listView);
			}
		}
		ListView friends = friendsPull.getRefreshableView();
		MainLooper.idleUntil("the users' rituals", () -> friends.getAdapter().getCount() == headers + 10);
		pullUp(friendsPull);
		// Their second page adds 1, for 11 rows.
		MainLooper.idleUntil("their second page", () -> friends.getAdapter().getCount() == headers + 11);
		assertEquals("晚课", title(friends, headers + 10));

		// a row opens its own ritual, the first one too
		for (ListView list : new ListView[] { official, friends }) {
			// The first row of each list must open with that row's own entity.
			list.performItemClick(null, headers, 0);
			assertEquals(title(list, headers), ((cc.qualevex.book.datebase.CourseShareEntity) shadowOf(advice).getNextStartedActivity()
					.getSerializableExtra("courseShareEntity")).getTitle());
		}
		// The last official row opens its detail screen.
		official.performItemClick(null, headers + 11, 0);
		CourseShareDetailActivity detail = Robolectric.buildActivity(CourseShareDetailActivity.class, shadowOf(advice).getNextStartedActivity()).setup().get();
		detail.findViewById(R.id.read_btn).performClick();
		// Reading adds the ritual and must raise ritual 1's download_times on the server to 13.
		MainLooper.idleUntil("the download count", () -> server.find("rituals", "id", 1).get("download_times").getAsInt() == 13);
		assertEquals("添加仪轨成功", ShadowToast.getTextOfLatestToast());
		FragmentActivity tab = show();
		// The tab's course list then holds only the added ritual, under its title.
		MainLooper.idleUntil("the ritual among my courses", () -> courses(tab).equals(Arrays.asList("早课 金刚经")));

		// the added course shared as mine, then deleted from my shares
		ListView mine = (ListView) tab.findViewById(R.id.list_view);
		mine.performItemClick(null, mine.getHeaderViewsCount(), 0);
		CourseEditorActivity editor = Robolectric.buildActivity(CourseEditorActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		editor.findViewById(R.id.show_menu).performClick();
		// show_menu opens a popup; its share button is reached through the latest popup window.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.share_btn).performClick();
		MainLooper.idleUntil("the share", () -> "仪轨分享成功".equals(ShadowToast.getTextOfLatestToast()));
		// right_btn on the advice screen opens my shares.
		advice.findViewById(R.id.right_btn).performClick();
		CourseMyShareActivity shares = Robolectric.buildActivity(CourseMyShareActivity.class, shadowOf(advice).getNextStartedActivity()).setup().get();
		ListView list = (ListView) shares.findViewById(R.id.listView);
		MainLooper.idleUntil("my shares", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// Position 0: this list is used without a header offset.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		// The delete is done when the server holds no ritual with user_id 10001 and the delete
		// toast shows.
		MainLooper.idleUntil("the share deleted", () -> server.find("rituals", "user_id", "10001") == null && "仪轨删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void courseEditorAddsChaptersLoopsReordersRenamesAndPlays() throws Exception {
		syncCatalogue();
		FragmentActivity host = show();
		MainLooper.idleUntil("the tab", () -> host.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
		Intent opened = createCourse(host, "早课", true);
		CourseEditorActivity editor = Robolectric.buildActivity(CourseEditorActivity.class, opened).setup().get();
		// 添加章节, beside the course name
		((android.view.ViewGroup) editor.findViewById(R.id.course_name_tv).getParent()).getChildAt(1).performClick();
		Intent catalogue = shadowOf(editor).getNextStartedActivity();
		CourseEditorOnlineActivity books = Robolectric.buildActivity(CourseEditorOnlineActivity.class, catalogue).setup().get();
		GridView grid = ((PullToRefreshGridView) books.findViewById(R.id.listViewLayout)).getRefreshableView();
		MainLooper.idleUntil("the audio books", () -> {
			// Each poll also moves the looper clock 100 ms, so delayed posts while the grid loads
			// get to run.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			return grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
		});
		// grid_item of the first book opens its chapters.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_item).performClick();
		Intent chapters = shadowOf(books).getNextStartedActivity();
		CourseChapterActivity add = Robolectric.buildActivity(CourseChapterActivity.class, chapters).setup().get();
		ListView rows = ((PullToRefreshListView) add.findViewById(R.id.chapter_download_list)).getRefreshableView();
		MainLooper.idleUntil("the chapter rows", () -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 3);
		((android.widget.CheckBox) add.findViewById(R.id.select_check_box)).setChecked(true);
		add.findViewById(R.id.done_btn).performClick();
		MainLooper.idleUntil("the chapters added", () -> add.isFinishing());
		// Results are passed back by hand from the chapter screen to the catalogue, then to the
		// editor.
		shadowOf(books).receiveResult(chapters, shadowOf(add).getResultCode(), null);
		shadowOf(editor).receiveResult(catalogue, shadowOf(books).getResultCode(), null);
		ListView course = (ListView) editor.findViewById(R.id.chapter_download_sort_list);
		MainLooper.idleUntil("the course's chapters", () -> course.getAdapter() != null && course.getAdapter().getCount() == course.getHeaderViewsCount() + 3);

		// a chapter deleted from the course by its row menu
		View first = course.getAdapter().getView(course.getHeaderViewsCount(), null, course);
		first.findViewById(R.id.chapter).performClick();
		// In the editor, the row menu's preview_layout removes the chapter from the course.
		first.findViewById(R.id.preview_layout).performClick();
		assertEquals(course.getHeaderViewsCount() + 2, course.getAdapter().getCount());
		android.database.Cursor left = new DBHelper(app).rawQuery("select chapter_id from course_chapter order by chapter_id");
		// Two course_chapter rows remain in storage after the removal.
		assertEquals(2, left.getCount());

		editor.findViewById(R.id.course_name_tv).performClick();
		android.app.Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.course_name_et)).setText("晨课");
		// Submitting the dialog stores the new name; a fresh tab must show it.
		rename.findViewById(R.id.dialog_button_submit).performClick();
		FragmentActivity tab = show();
		MainLooper.idleUntil("the renamed course", () -> courses(tab).equals(Arrays.asList("晨课")));

		// loop count: the row menu's wheels, three times for the first chapter
		first = course.getAdapter().getView(course.getHeaderViewsCount(), null, course);
		first.findViewById(R.id.chapter).performClick();
		first.findViewById(R.id.read_layout).performClick();
		View wheels = shadowOf(app).getLatestPopupWindow().getContentView();
		((cc.qualevex.wheel.WheelView) wheels.findViewById(R.id.third_wheel)).setCurrentItem(2);
		wheels.findViewById(R.id.ok_btn).performClick();
		assertEquals("循环3次", text(course.getAdapter().getView(course.getHeaderViewsCount(), null, course), R.id.circle_number));
		// Rows as chapter:loops in play order: chapter 2 loops three times and chapter 3 once,
		// with chapter 1 removed.
		assertEquals(Arrays.asList("2:3", "3:1"), courseChapters());

		// reorder: back without save keeps the old order, save keeps the new one
		reorder(editor);
		editor.findViewById(R.id.back_btn).performClick();
		// Back without save leaves storage in the old order.
		assertEquals(Arrays.asList("2:3", "3:1"), courseChapters());
		// A new editor from the same intent, since back closed the old one.
		editor = Robolectric.buildActivity(CourseEditorActivity.class, opened).setup().get();
		reorder(editor);
		editor.findViewById(R.id.save_btn).performClick();
		// Save writes chapter 3 before chapter 2, each keeping its loop count.
		assertEquals(Arrays.asList("3:1", "2:3"), courseChapters());

		// the row menu opens the chapter's book
		ListView reordered = (ListView) editor.findViewById(R.id.chapter_download_sort_list);
		MainLooper.idleUntil("the course's chapters", () -> reordered.getAdapter().getCount() == reordered.getHeaderViewsCount() + 2);
		View row = reordered.getAdapter().getView(reordered.getHeaderViewsCount(), null, reordered);
		row.findViewById(R.id.chapter).performClick();
		// Here add_layout starts the chapter's book screen.
		row.findViewById(R.id.add_layout).performClick();
		assertEquals(CourseChapterActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

		// the whole course played once its chapters are on disk: in the saved order, with their loop counts, next and stop
		downloaded(2, "第二讲 善现启请分");
		downloaded(3, "第三讲 大乘正宗分");
		PlayerService player = Robolectric.buildService(PlayerService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), player.onBind(null));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		editor.findViewById(R.id.read_btn).performClick();
		CoursePlayActivity play = playerScreen(editor, player);
		TextView progress = (TextView) play.findViewById(R.id.chapter_count_tv);
		// The saved order plays: chapter 3 first, of two.
		MainLooper.idleUntil("the first chapter", () -> progress.getText().toString().equals("第三讲 大乘正宗分（第1章，共2章）"));
		// Called with a null view, as the next button's handler would be.
		play.playNext(null);
		MainLooper.idleUntil("the next chapter", () -> progress.getText().toString().equals("第二讲 善现启请分（第2章，共2章）"));
		// Chapter 2's loop count of 3 shows as pass 1 of 3.
		assertEquals("第1遍，共3遍", ((TextView) play.findViewById(R.id.recycle_count_tv)).getText().toString());
		IPlayerService binder = IPlayerService.PlayerServiceStub.asInterface(player.onBind(null));
		assertTrue(binder.isPlaying());
		// the tab, come back to while the course plays, shows the playing mark
		FragmentActivity playing = show(player);
		MainLooper.idleUntil("the tab", () -> playing.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
		// The tab's resume must show the playing mark while the course plays.
		comeBack(playing);
		assertEquals(View.VISIBLE, playing.findViewById(R.id.play_state_iv).getVisibility());
		play.findViewById(R.id.stop_btn).performClick();
		// Stop both ends playback and finishes the player screen.
		assertTrue(!binder.isPlaying() && play.isFinishing());

		// the play screen opened again after the first play: the course loaded shows where it stands
		editor.findViewById(R.id.read_btn).performClick();
		TextView replayed = (TextView) playerScreen(editor, player).findViewById(R.id.chapter_count_tv);
		// Reopened, the screen shows the chapter the player last stood at, the second, not the
		// first.
		assertEquals("第二讲 善现启请分（第2章，共2章）", replayed.getText().toString());
	}

	/** A reorder after a save, left by back without a second save, goes back to the saved order. */
	@Test
	public void courseEditorBackAfterASaveKeepsTheSavedOrder() throws Exception {
		syncCatalogue();
		FragmentActivity host = show();
		MainLooper.idleUntil("the tab", () -> host.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
		Intent opened = createCourse(host, "早课", true);
		// Two course_chapter rows inserted directly: chapters 2 and 3, loop 1, play orders 0 and
		// 1, under the course id from the intent's _id extra (0 when absent).
		for (int order = 0; order < 2; order++) {
			android.content.ContentValues row = new android.content.ContentValues();
			row.put("course_id", opened.getIntExtra("_id", 0));
			row.put("chapter_id", 2 + order);
			row.put("loop_times", 1);
			row.put("play_order", order);
			new DBHelper(app).insert("course_chapter", row);
		}
		CourseEditorActivity editor = Robolectric.buildActivity(CourseEditorActivity.class, opened).setup().get();
		reorder(editor);
		editor.findViewById(R.id.save_btn).performClick();
		// After the first reorder and save, storage holds chapter 3 first.
		assertEquals(Arrays.asList("3:1", "2:1"), courseChapters());
		DownloadSortFragment sort = (DownloadSortFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fl_add_chapter);
		// Waits until the sort fragment's list shows the saved order, chapter 3 first, so the next
		// reorder starts from it.
		MainLooper.idleUntil("the saved order shown", () -> sort.chapterEntities.size() == 2 && sort.chapterEntities.get(0).itemId == 3);
		// This second reorder swaps the rows back on screen only; back must leave the saved order
		// in storage.
		reorder(editor);
		editor.findViewById(R.id.back_btn).performClick();
		assertEquals(Arrays.asList("3:1", "2:1"), courseChapters());
	}

	/** In the add modes, of the book's chapters and of its search screen, a tap on a row, on its name or its check box, selects it; 完成 adds the selected to a course. */
	@Test
	public void addModesTakeTheTappedRows() throws Exception {
		syncCatalogue();
		FragmentActivity host = show();
		MainLooper.idleUntil("the tab", () -> host.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
		createCourse(host, "早课", true);
		CourseChapterActivity book = openBook(host);
		// add_layout_invis turns on the add mode.
		book.findViewById(R.id.add_layout_invis).performClick();
		// Rows 0 and 2: the first tapped on its name, the third on its check box.
		addTappedRows(book, 0, 2);
		// The course made above gets chapters 1 and 3, each looping once.
		MainLooper.idleUntil("the first and third chapter added", () -> courseChapters().equals(Arrays.asList("1:1", "3:1")));
		book.findViewById(R.id.right_btn).performClick();
		DownloadActivity search = Robolectric.buildActivity(DownloadActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
		search.findViewById(R.id.add_layout_invis).performClick();
		// The search screen lists the book's three chapters, and row 1, the second chapter, joins
		// the same course.
		addTappedRows(search, 1);
		MainLooper.idleUntil("the second chapter added", () -> courseChapters().size() == 3);
	}

	/** The rows tapped, the first on its name and the others on their check box, then 完成 and the first course. */
	private void addTappedRows(android.app.Activity screen, int... rows) throws Exception {
		// Runs posted work so the add mode's list is in place before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.chapter_download_list)).getRefreshableView();
		MainLooper.idleUntil("the chapters to add", () -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 3);
		for (int row : rows) {
			// Height 4000 so every row is laid out as a child at once.
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 4000);
			// Child index: headers plus the row, minus the first visible position; the row equal
			// to rows[0] is tapped on its name, the others on their check box.
			View target = list.getChildAt(list.getHeaderViewsCount() + row - list.getFirstVisiblePosition()).findViewById(row == rows[0] ? R.id.chapter_name : R.id.cb_add_select);
			// Centre of the target, moved into list coordinates by adding each ancestor's left and
			// top up to the list. A 40×40 box at left 400 whose row sits at top 120 gives (420,
			// 140).
			float x = target.getWidth() / 2f, y = target.getHeight() / 2f;
			for (View v = target; v != list; v = (View) v.getParent()) {
				x += v.getLeft();
				y += v.getTop();
			}
			long now = SystemClock.uptimeMillis();
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
			// 500 ms of looper time after each tap lets posted or delayed click handling run
			// before the next tap.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		}
		screen.findViewById(R.id.done_btn).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 0);
	}

	/** The player screen that this screen started, with the start it gives the player service run. */
	private CoursePlayActivity playerScreen(android.app.Activity from, PlayerService player) {
		CoursePlayActivity play = Robolectric.buildActivity(CoursePlayActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		Intent start;
		// Started services are taken in order, skipping any without the isChapter extra.
		while (!(start = shadowOf(play).getNextStartedService()).hasExtra("isChapter")) {
		}
		// Run by hand, since the start is only recorded on the screen and not delivered to the
		// service object.
		player.onStartCommand(start, 0, 1);
		return play;
	}

	/** A catalogue chapter as its finished download leaves it: a folder with its sound and a page, and its row of status 2. */
	private void downloaded(int chapterId, String title) throws Exception {
		DBHelper db = new DBHelper(app);
		// The chapter's file id in the catalogue table chapters names its folder, chapter<fileId>.
		android.database.Cursor c = db.rawQuery("select file_id from chapters where id=" + chapterId);
		c.moveToFirst();
		File folder = new File(FileUtils.getChaptersDirPath() + "chapter" + c.getInt(0));
		folder.mkdirs();
		// Empty files: the sound and one page only need to exist.
		new File(folder, "1.mp3").createNewFile();
		new File(folder, "1.jpg").createNewFile();
		android.content.ContentValues row = new android.content.ContentValues();
		row.put("chapter_id", chapterId);
		row.put("chapter_title", title);
		row.put("save_path", folder.getPath());
		// Status 2, the finished state that playing and counting rely on.
		row.put("status", 2);
		row.put("file_id", c.getInt(0));
		db.insert("chapter", row);
		c.close();
	}

	/** Chapter ids of the course in play order, each with its loop count. */
	private List<String> courseChapters() {
		android.database.Cursor c = new DBHelper(app).rawQuery("select chapter_id, loop_times from course_chapter order by play_order");
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			// Each entry reads chapterId:loopTimes, for example 2:3.
			rows.add(c.getInt(0) + ":" + c.getInt(1));
		}
		c.close();
		return rows;
	}

	/** The editor's menu, order, then the second chapter dragged by its handle onto the first. */
	private void reorder(CourseEditorActivity editor) throws Exception {
		ListView list = (ListView) editor.findViewById(R.id.chapter_download_sort_list);
		MainLooper.idleUntil("the course's chapters", () -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
		editor.findViewById(R.id.show_menu).performClick();
		// The menu's order_btn turns on dragging in the editor's list.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.order_btn).performClick();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// First course row's child index, as in the tab's sort test; the second row is dropped
		// onto the first.
		int top = list.getHeaderViewsCount() - list.getFirstVisiblePosition();
		touch(list, MotionEvent.ACTION_DOWN, list.getChildAt(top + 1));
		touch(list, MotionEvent.ACTION_UP, list.getChildAt(top));
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void searchWithinABookAndDownloadTheFound() throws Exception {
		syncCatalogue();
		FragmentActivity host = show();
		MainLooper.idleUntil("the tab", () -> host.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
		CourseChapterActivity book = openBook(host);
		book.findViewById(R.id.right_btn).performClick();
		DownloadActivity search = Robolectric.buildActivity(DownloadActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
		// the search field opens a moment after the screen
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		EditText keywords = (EditText) search.findViewById(R.id.et_keywords);
		keywords.setText("善现");
		// The keyboard's search action starts the search.
		keywords.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		ListView rows = ((PullToRefreshListView) search.findViewById(R.id.chapter_download_list)).getRefreshableView();
		MainLooper.idleUntil("the chapter found", () -> {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			// Exactly one chapter matches 善现.
			return rows.getAdapter() != null && rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 1;
		});
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertEquals("第二讲 善现启请分", ((TextView) row.findViewById(R.id.chapter_name)).getText().toString());

		search.findViewById(R.id.download_layout_invis).performClick();
		MainLooper.idleUntil("the storage dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		android.app.Dialog storage = ShadowDialog.getLatestDialog();
		// Submitting the storage dialog starts the download of the found chapter.
		storage.findViewById(R.id.dialog_button_submit).performClick();
		File found = new File(FileUtils.getChaptersDirPath() + "chapter2/第二讲 善现启请分");
		// Downloaded once 2.mp3 is in chapter2/<chapter title>.
		MainLooper.idleUntil("the found chapter downloaded", () -> new File(found, "2.mp3").exists());

		// the downloaded chapter selected and added to a new course
		search.findViewById(R.id.add_layout_invis).performClick();
		MainLooper.idleUntil("the chapters to add, in the add mode's own list", () -> {
			ListView selectable = ((PullToRefreshListView) search.findViewById(R.id.chapter_download_list)).getRefreshableView();
			// The add mode swaps in a different list view, so the wait finds the list again and
			// requires it to differ from the search results list.
			return selectable != rows && selectable.getAdapter() != null && selectable.getAdapter().getCount() > selectable.getHeaderViewsCount();
		});
		((android.widget.CheckBox) search.findViewById(R.id.select_check_box)).setChecked(true);
		search.findViewById(R.id.done_btn).performClick();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		// Position 0 is the new-course entry, which starts CourseAddActivity.
		choices.performItemClick(null, 0, 0);
		cc.qualevex.book.CourseAddActivity create = Robolectric.buildActivity(cc.qualevex.book.CourseAddActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
		((EditText) create.findViewById(R.id.add_course_title)).setText("善现课");
		create.findViewById(R.id.select_two).performClick();
		create.findViewById(R.id.right_btn).performClick();
		MainLooper.idleUntil("the new course with the chapter", () -> {
			// Joins course_chapter to course on _id; the new course must hold chapter 2.
			android.database.Cursor c = new DBHelper(app).rawQuery("select chapter_id from course_chapter, course where course._id = course_id and course_name = '善现课'");
			return c.moveToFirst() && c.getInt(0) == 2;
		});
	}
}
