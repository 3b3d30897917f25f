/*
 * Saves catalogue JSON through DBQuery into the app's Robolectric database, then reads it back:
 * books become BooksEntity rows, each book's type is derived from its linked file, and JSON id
 * lists delete chapters and books. open() gives every test a fresh DBQuery and one writable
 * database from its helper, and every save, query and delete is passed that same handle.
 */
package cc.qualevex.library.db;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cc.qualevex.library.entity.BooksEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The weiyue.db catalogue store that the sync and the course tab rest on. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueStoreTest {

	private DBQuery query;
	private SQLiteDatabase db;

	@Before
	public void open() {
		query = new DBQuery(RuntimeEnvironment.getApplication());
		// Every DBQuery call below is passed this handle, so saves and queries work on one
		// database.
		db = query.getDbHelper().getWritableDatabase();
	}

	@Test
	public void catalogueJsonBecomesRowsAndBookTypes() {
		query.saveBooksFromJson(db, "[{\"id\":1,\"title\":\"金刚经\",\"intro\":\"\",\"type\":0,\"pages\":3,\"chapter_number\":1,"
				+ "\"teacher\":\"\",\"publish\":\"\",\"image\":\"\"},{\"id\":2,\"title\":\"心经\",\"type\":0}]");
		query.saveChaptersFromJson(db, "[{\"id\":10,\"book_id\":1,\"file_id\":100,\"page_from\":1,\"page_to\":3},"
				+ "{\"id\":20,\"book_id\":2,\"file_id\":200,\"page_from\":1,\"page_to\":1}]");
		query.saveFilesFromJson(db, "[{\"id\":100,\"chapter_id\":10,\"title\":\"第一品\",\"file_type\":\"audio/mpeg\"},"
				+ "{\"id\":200,\"chapter_id\":20,\"title\":\"全文\",\"file_type\":\"text/html\"}]");

		ArrayList<BooksEntity> books = query.queryBooks(db);
		assertEquals(2, books.size());
		assertEquals("金刚经", books.get(0).getTitle());
		// The expected values tie the type to the linked file: book 1 (chapter 10, file 100,
		// audio/mpeg) gives 1, book 2 (chapter 20, file 200, text/html) gives 2, although both
		// were saved with type 0.
		assertEquals(1, query.refreshBookType(db, 1));
		assertEquals(2, query.refreshBookType(db, 2));
		// The derived type is written back to the row, so a fresh queryBooks reports 1 for the
		// first book.
		assertEquals(1, query.queryBooks(db).get(0).getType());
	}

	@Test
	public void unavailableItemsAreRemovedAndAnEmptyTableGivesAnEmptyList() {
		query.saveBooksFromJson(db, "[{\"id\":1,\"title\":\"金刚经\",\"type\":0}]");
		query.saveChaptersFromJson(db, "[{\"id\":10,\"book_id\":1,\"file_id\":100}]");

		// Chapters go before books; afterwards both the book list and the chapter-to-book map are
		// expected empty, not null.
		query.deleteChaptersFromJson(db, "[{\"id\":10}]");
		query.deleteBooksFromJson(db, "[{\"id\":1}]");

		assertTrue(query.queryBooks(db).isEmpty());
		assertEquals(0, query.queryChapterBookMap(db).size());
	}
}
