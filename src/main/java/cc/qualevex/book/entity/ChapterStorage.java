/*
 * Records a chapter for download and starts the download. saveChapter asks BookDao whether the
 * chapter_id and file_id columns exist and adds any that are missing, then looks the chapter up by
 * its encoded URL. Only when no row is found does it build paths under the chapters directory,
 * check them, insert a row and pass the task to DownloadManager. deleteChapters hands a book id to
 * BookDao on the database the caller supplies.
 */
package cc.qualevex.book.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cc.qualevex.book.DownloadManager;
import cc.qualevex.book.datebase.BookDao;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;

import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChapterStorage {
    private static String logTag = ChapterStorage.class.getSimpleName();

    public static void deleteChapters(Context context, SQLiteDatabase database, int bookId) {
        BookDao dao = new BookDao(context);
        dao.deleteChapter(database, bookId);
    }

    public static void saveChapter(Context context, DownloadTask item, String author, DownloadManager downloadManager) {
        DBHelper dbHelper = new DBHelper(context);

        BookDao dao = new BookDao(context);
        SQLiteDatabase db = dao.getDbHelper().getReadableDatabase();
        // These checks must run before the insert below, which writes the chapter_id and file_id
        // columns.
        if (!dao.hasChapterIdColumn(db)) {
            dao.addChapterIdColumn(db);
        }

        if (!dao.hasFileIdColumn(db)) {
            dao.addFileIdColumn(db);
        }

        // The url column is both searched and written with AppUtils.encodeUrlPath, so the lookup
        // compares the same encoded form.
        Cursor cursor = dbHelper.query("chapter", null, "url=?", new String[]{AppUtils.encodeUrlPath(item.url)}, null, null, null);

        // Only insert and download chapters that are not stored yet
        if (null == cursor || cursor.getCount() <= 0) {

            String chapterTitle = item.title;

            // Both paths sit in a folder named chapter plus fileId; for fileId 42 and title Intro,
            // savePath ends in chapter42/Intro and localPath ends in chapter42/Intro.zip.
            String savePath = FileUtils.getChaptersDirPath() + "chapter" + item.fileId + "/" + chapterTitle;
            String localPath = FileUtils.getChaptersDirPath() + "chapter" + item.fileId + "/" + chapterTitle + ".zip";
            String chapterDir = FileUtils.getChaptersDirPath() + "chapter" + item.fileId;
            // A title such as ../x resolves outside that folder, so the method returns before any
            // insert or download.
            if (!isWithinDir(chapterDir, savePath) || !isWithinDir(chapterDir, localPath)) {
                Logger.debug(logTag, "chapter path outside chapter dir " + localPath);
                return;
            }
            Logger.debug(logTag, "chapterDir ac" + savePath);
            Logger.debug(logTag, "chapterDir ad" + localPath);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String performedAt = formatter.format(curDate);

            ContentValues cv = new ContentValues();
            cv.put("chapter_title", item.title);
            cv.put("chapter_id", item.itemId);
            cv.put("file_id", item.fileId);
            cv.put("book_title", author);
            cv.put("create_time", performedAt);
            cv.put("download_time", performedAt);
            cv.put("audio_size", 0);
            cv.put("file_size", item.fileSize);
            // An empty or null duration is stored as "0".
            cv.put("duration", TextUtils.isEmpty(item.duration) ? "0" : item.duration);
            cv.put("save_path", savePath);
            cv.put("author", item.author);
            cv.put("is_pic", item.isPic);
            cv.put("content_type", item.contentType);
            cv.put("status", item.status);

            cv.put("url", AppUtils.encodeUrlPath(item.url));
            Logger.debug(logTag, "DownloadTask SAVE_PATH" + item.itemId);

            // The row is written before the download starts, so a failed start leaves the row in
            // place. DbException from addChapterDownload is only logged.
            dbHelper.insert("chapter", cv);
            try {
                downloadManager.addChapterDownload(item, localPath, true, false, null);
            } catch (DbException e) {
                Logger.error(e.getMessage(), e);
            }

        }
    }

    /**
     * Canonical paths resolve .. and links, and the target must start with the base plus a
     * separator, so the base itself does not count as inside; for base /c/chapter7, /c/chapter7/a
     * passes and /c/chapter70/a fails. An IOException counts as outside.
     */
    private static boolean isWithinDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
