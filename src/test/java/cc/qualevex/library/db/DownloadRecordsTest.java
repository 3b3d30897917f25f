package cc.qualevex.library.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The download.db records that the download screens and the cache cleaner keep in step. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRecordsTest {

	private static final String TABLE = "cc_qualevex_book_DownloadInfo";

	private DownloadDbHelper2 records;
	private SQLiteDatabase db;

	@Before
	public void open() {
		records = new DownloadDbHelper2(RuntimeEnvironment.getApplication());
		db = records.getDbHelper().getWritableDatabase();
		insert(7, 70);
		insert(8, 80);
	}

	private void insert(int fileId, int chapterId) {
		ContentValues cv = new ContentValues();
		cv.put("fileId", fileId);
		cv.put("chapterId", chapterId);
		cv.put("updateId", 0);
		db.insert(TABLE, null, cv);
	}

	private int updateIdOf(int fileId) {
		Cursor cursor = db.rawQuery("SELECT updateId FROM " + TABLE + " WHERE fileId = ?", new String[]{String.valueOf(fileId)});
		cursor.moveToNext();
		int updateId = cursor.getInt(0);
		cursor.close();
		return updateId;
	}

	@Test
	public void updatedFileIsMarkedAndItsOldRecordDropped() {
		assertEquals(2, records.countBooks(db));
		records.updateBooks(db, "[{\"id\":7,\"file_md5\":\"b\"}]");
		assertEquals(1, updateIdOf(7));
		assertEquals(0, updateIdOf(8));

		assertEquals(1, records.prepareFileUpdate(db, 7));
		assertEquals(1, records.countBooks(db));
		assertEquals(0, updateIdOf(8));
	}

	@Test
	public void cleanedChapterLosesItsRecordAndAMissingTableIsMade() {
		assertEquals(1, records.deleteRecord(db, 80));
		assertEquals(1, records.countBooks(db));

		db.execSQL("DROP TABLE " + TABLE);
		assertFalse(records.isTableExists(db));
		records.createTable(db);
		assertTrue(records.isTableExists(db));
		records.closeDb();
	}
}
