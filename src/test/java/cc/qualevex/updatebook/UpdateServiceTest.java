/*
 * Runs UpdateService against a StubServer that is started before each test and stopped after it.
 * It waits for the service's broadcast, then reads what reached the database through DBQuery.
 * Between two syncs the test edits a record on the server, to check that the later sync drops a
 * book the server marks unavailable.
 */
package cc.qualevex.updatebook;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cc.qualevex.MainLooper;
import cc.qualevex.library.db.DBQuery;
import cc.qualevex.library.entity.BooksEntity;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Catalogue sync: books_all from the server into weiyue.db, then changes since the last sync. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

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

	private void sync() throws Exception {
		// Old broadcasts are cleared first. Otherwise the first sync's broadcast would satisfy the
		// second sync's wait at once.
		shadowOf(app).clearBroadcastIntents();
		// Flags 0 and start id 1 stand for a single plain start of the service.
		Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
		MainLooper.idleUntil("the UpdateBookService broadcast", () -> {
			for (Intent intent : shadowOf(app).getBroadcastIntents()) {
				if (UpdateService.serviceName.equals(intent.getAction())) {
					return true;
				}
			}
			return false;
		});
	}

	/**
	 * This field is declared below app, so field initialisation order hands it the application
	 * rather than null.
	 */
	private final DBQuery query = new DBQuery(app);

	private List<String> bookTitles() {
		List<String> titles = new ArrayList<String>();
		for (BooksEntity book : query.queryBooks(query.getDbHelper().getReadableDatabase())) {
			titles.add(book.getTitle());
		}
		return titles;
	}

	private int chapterCount() {
		// Chapters are counted as the entries of the chapter-to-book map.
		return query.queryChapterBookMap(query.getDbHelper().getReadableDatabase()).size();
	}

	@Test
	public void firstSyncLoadsTheCatalogueAndALaterOneDropsAnUnavailableBook() throws Exception {
		sync();
		assertEquals(2, bookTitles().size());
		assertEquals(5, chapterCount());

		JsonObject second = server.find("books", "id", 2);
		second.addProperty("available", false);
		// The record is changed in place and then passed to touch, and the second sync's result
		// depends on it.
		server.touch(second);
		sync();
		assertEquals(1, bookTitles().size());
		assertEquals(server.find("books", "id", 1).get("title").getAsString(), bookTitles().get(0));
		// Worked numbers: 5 chapters before and 3 after, so the sync removes 2 chapters along with
		// book 2.
		assertEquals(3, chapterCount());
	}
}
