/*
 * Checks DownloadManager against the StubServer. A download into a file that already holds a
 * prefix fetches only the rest, and a second manager reads back the finished record. Saving the
 * same chapter twice through ChapterStorage leaves one chapter row and one download.
 */
package cc.qualevex.book;

import android.app.Application;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import cc.qualevex.MainLooper;
import cc.qualevex.book.entity.ChapterStorage;
import cc.qualevex.book.entity.DownloadTask;
import cc.qualevex.library.db.DBHelper;
import stubs.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** A chapter download resumes after the bytes already on disk, and its record outlives the manager. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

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
	public void resumesFromTheBytesOnDiskAndKeepsTheRecord() throws Exception {
		byte[] zip = new byte[100000];
		// A fixed seed gives the same 100000 bytes each run, and random content makes any
		// misplaced range show in the comparison.
		new Random(7).nextBytes(zip);
		server.file("/chapters/chapter1.zip", zip);
		File target = new File(app.getFilesDir(), "chapter1.zip");
		// the first part as an earlier, stopped download left it (zeros, so a fresh download would show)
		try (FileOutputStream out = new FileOutputStream(target)) {
			out.write(new byte[40000]);
		}
		final boolean[] done = new boolean[2];
		RequestCallBack<File> callBack = new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				done[0] = true;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				done[1] = true;
			}
		};
		callBack.setUserTag(DownloadManager.DO_NOTHING_TAG);

		new DownloadManager(app).addNewDownload("http://files.example/chapters/chapter1.zip", "chapter1", target.getPath(), 0,
				true, false, callBack);
		// Either callback ends the wait, so a failure reaches the byte comparison instead of
		// timing out.
		MainLooper.idleUntil("the download", () -> done[0] || done[1]);

		byte[] expected = zip.clone();
		// The expected file keeps the 40000 zero bytes already on disk, followed by the server's
		// bytes from offset 40000 on. A fresh download would hold the server's first 40000 bytes
		// instead.
		Arrays.fill(expected, 0, 40000, (byte) 0);
		assertArrayEquals(expected, Files.readAllBytes(target.toPath()));
		// A new manager instance reads record 0 from storage, so these checks cover what was
		// saved, not the first manager's memory.
		DownloadInfo stored = new DownloadManager(app).getDownloadInfo(0);
		assertEquals(HttpHandler.State.SUCCESS, stored.getState());
		assertEquals(100000, stored.getFileLength());
		assertEquals(target.getPath(), stored.getFileSavePath());
	}

	@Test
	public void aChapterSavedTwiceIsStoredAndDownloadedOnce() throws Exception {
		DownloadTask item = new DownloadTask();
		item.itemId = 1;
		item.fileId = 1;
		item.title = "第一讲";
		item.url = "http://files.example/chapters/第一讲.zip";
		DownloadManager manager = new DownloadManager(app);
		ChapterStorage.saveChapter(app, item, "金刚经", manager);
		ChapterStorage.saveChapter(app, item, "金刚经", manager);

		// Counts rows in the chapter table directly: the second save must not add a row, and the
		// manager must hold one download.
		android.database.Cursor c = new DBHelper(app).rawQuery("select count(*) from chapter");
		c.moveToFirst();
		assertEquals(1, c.getInt(0));
		c.close();
		assertEquals(1, manager.getDownloadInfoList().size());
	}
}
