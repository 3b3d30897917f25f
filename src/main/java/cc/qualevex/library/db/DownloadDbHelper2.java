/*
 * Wraps a DownloadDbHelper for the download table, with one row per chapter file. Every query
 * method takes an SQLiteDatabase from the caller, and this class only builds the SQL on it. The
 * helper opened in the constructor is returned by both getters and shut by close or closeDb. Rows
 * are matched on their fileId or chapterId columns, and updates set updateId.
 */
package cc.qualevex.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cc.qualevex.library.entity.FilesEntity;
import cc.qualevex.library.utils.Logger;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Data-access helper for the download records in download.db (table
 * cc_qualevex_book_DownloadInfo, one row per downloaded chapter file).
 */
public class DownloadDbHelper2 {

    private static final String TAG = "DownloadDbHelper2";

    private static final String TABLE = "cc_qualevex_book_DownloadInfo";

    /**
     * Made in the constructor and never replaced, so both getters return this same helper.
     */
    private DownloadDbHelper dbHelper;

    public DownloadDbHelper2(Context context) {
        dbHelper = new DownloadDbHelper(context);
    }

    public DownloadDbHelper getDbHelper() {
        return dbHelper;
    }

    public DownloadDbHelper getHelper() {
        return dbHelper;
    }

    /***
     * 下载表是否存在
     * @param db
     * @return
     */
    public boolean isTableExists(SQLiteDatabase db) {
        // Looks for the table by name in sqlite_master, binding the name as a parameter.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{TABLE});
        // moveToNext is true only when a matching row came back, so a missing table gives false.
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists;
    }

    /***
     * 建下载表
     * @param db
     */
    public void createTable(SQLiteDatabase db) {
        // Builds the table by calling the helper's own onCreate, the same code the helper runs
        // when it first creates the database.
        dbHelper.onCreate(db);
    }

    /***
     * 下载记录数
     * @param db
     * @return
     */
    public int countBooks(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        // COUNT(*) gives one row; the 0 fallback covers a cursor with no row.
        int count = cursor.moveToNext() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    /***
     * 服务器上已更新的文件（文件json），其下载记录标记为需更新（updateId = 1）
     * @param db
     * @param fileJson
     */
    public void updateBooks(SQLiteDatabase db, String fileJson) {
        // Parses the server's JSON array of files; each entry's id is matched against the fileId
        // column.
        List<FilesEntity> files = JSON.parseArray(fileJson, FilesEntity.class);
        for (int i = 0; i < files.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put("updateId", 1);
            // j is the number of rows marked. It is 0 when no download record has that file, and
            // may be more than 1 when several chapters share the file.
            int j = db.update(TABLE, cv, "fileId = ?", new String[]{String.valueOf(files.get(i).getId())});
            Logger.debug(TAG, "updateBooks fileId=" + files.get(i).getId() + " j=" + j);
        }
    }

    /***
     * 删除某文件的下载记录
     * @param db
     * @param fileId
     * @return 删除的行数
     */
    public int deleteFile(SQLiteDatabase db, int fileId) {
        return db.delete(TABLE, "fileId = ?", new String[]{String.valueOf(fileId)});
    }

    /***
     * 文件更新前删除其旧下载记录
     * @param db
     * @param fileId
     * @return 删除的行数
     */
    public int prepareFileUpdate(SQLiteDatabase db, int fileId) {
        // Removes the rows in the same way as deleteFile and returns the same count.
        return deleteFile(db, fileId);
    }

    /***
     * 删除某章节的下载记录
     * @param db
     * @param chapterId
     * @return 删除的行数
     */
    public int deleteRecord(SQLiteDatabase db, int chapterId) {
        // Deletes by chapterId, so other chapters of the same file keep their rows.
        return db.delete(TABLE, "chapterId = ?", new String[]{String.valueOf(chapterId)});
    }

    /***
     * 关闭数据库
     */
    public void close() {
        // The helper is only closed when it exists.
        if (null != dbHelper) {
            dbHelper.close();
        }
    }

    public void closeDb() {
        // Does the same as close.
        close();
    }
}
