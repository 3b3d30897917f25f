/*
 * Checks that DownloadManager forwards start, pause and cancel to the matching IDownloadManager
 * operations. The ContextWrapper returns itself as the application context and hands out the
 * RecordingService under DownloadManager.SERVICE_NAME, so the manager's calls land in the
 * recorder. The recorder logs each operation's name with the item's URL, so the order and the
 * arguments of the three calls can be compared as a single list.
 */
package cc.qualevex.download.services;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cc.qualevex.download.model.ChapterItem;
import cc.qualevex.download.model.DownloadedItem;
import cc.qualevex.download.model.DownloadingItem;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	/** The service side: records which task operation each call reached. */
	static class RecordingService implements IDownloadManager {
		/**
		 * One entry per task operation, in call order; the getters and asBinder() leave no entry.
		 */
		final List<String> calls = new ArrayList<>();

		@Override public int registerCallback(DownloadService2 listener) { calls.add("registerCallback"); return 0; }
		@Override public int addChapter(DownloadService2 listener, ChapterItem item) { calls.add("addChapter"); return 0; }
		@Override public int addTask(DownloadService2 listener, DownloadingItem item) { calls.add("addTask " + item.getUrl()); return 0; }
		@Override public int removeTask(DownloadService2 listener, DownloadingItem item) { calls.add("removeTask " + item.getUrl()); return 0; }
		@Override public int pauseTask(DownloadService2 listener, DownloadingItem item) { calls.add("pauseTask " + item.getUrl()); return 0; }
		@Override public List<DownloadingItem> getDownloadingItems() { return null; }
		@Override public List<DownloadedItem> getDownloadedItems() { return null; }
		@Override public IBinder asBinder() { return null; }
	}

	@Test
	public void startPauseCancelReachTheirTaskOperations() {
		final RecordingService service = new RecordingService();
		Context app = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public Context getApplicationContext() {
				// Returning the wrapper itself means that a lookup through the application context
				// still reaches the getSystemService override below.
				return this;
			}

			@Override
			public Object getSystemService(String name) {
				// Every name other than SERVICE_NAME falls through to the real application
				// context.
				return DownloadManager.SERVICE_NAME.equals(name) ? service : super.getSystemService(name);
			}
		};
		DownloadingItem item = new DownloadingItem("第一章", "http://media.example/1.zip", null, 1,
				"/sdcard/xjkj/download/videos/第一章.zip", 100, 0L, 0, 0);
		DownloadManager manager = DownloadManager.getInstance(app);

		// The listener is null; the recorder never reads it.
		manager.startDownload(null, item);
		manager.pauseDownload(null, item);
		manager.cancelDownload(null, item);

		List<String> expected = new ArrayList<>();
		expected.add("addTask http://media.example/1.zip");
		expected.add("pauseTask http://media.example/1.zip");
		expected.add("removeTask http://media.example/1.zip");
		// List equality compares order as well as content, so pause and cancel reaching their
		// operations in swapped order would fail.
		assertEquals(expected, service.calls);
	}
}
