/*
 * Reads and writes the library's SQLite tables: books, chapters, files, course_chapter, and a
 * separate chapter table that holds chapter_title and save_path. Most methods take an
 * SQLiteDatabase the caller has already opened, so the caller owns the connection and any
 * transaction; only query and close use the held DBHelper. Server JSON arrays are parsed with
 * fastjson into entity lists, then inserted as they are (save*), upserted by id (update*) or
 * deleted by id (delete*). The column helpers form a check, add, backfill sequence:
 * addChapterFileIdColumn must follow a false answer from hasChapterFileIdColumn, and
 * updateChapterFileIds needs that column to exist.
 */
package cc.qualevex.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cc.qualevex.library.entity.BooksEntity;
import cc.qualevex.library.entity.ChaptersEntity;
import cc.qualevex.library.entity.ClearCacheEntity;
import cc.qualevex.library.entity.FilesEntity;
import cc.qualevex.library.utils.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBQuery {
    //声明Context对象
    private Context context;

    /**
     * setDbHelper can replace this helper, and query and close use whichever helper is held when
     * they are called.
     */
    private DBHelper dbHelper = null;

    /**
     * The old helper is not closed here, so a helper set this way simply replaces the one the
     * constructor created.
     */
    public void setDbHelper(DBHelper helper) {
        this.dbHelper = helper;
    }

    private static final String TAG = "DBQuery";

    //通过构造函数完成对象创建
    /***
     * 构造函数（公共：）
     * @param tmp
     */
    public DBQuery(Context tmp) {
        context = tmp;
        // The field initializer has already set dbHelper to null, so this check always passes and
        // each DBQuery creates its own DBHelper.
        if (dbHelper == null) {
            dbHelper = new DBHelper(context);
        }
    }

    public DBHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * 查询
     * @param sql
     * @return
     */
    public Cursor query(String sql) {
        Cursor cursor = null;
        // The returned Cursor stays open and the caller must close it; the SQL runs verbatim with
        // no bound arguments.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * 修改课程章节所属书籍id
     * @param db
     */
    public void fixCourseChapterBookIds(SQLiteDatabase db, DBQuery dbQuery) {
        // The map comes from the passed instance, not this one, but both read the same db
        // argument, so the result is the same.
        HashMap<Integer, Integer> mapstemp = dbQuery.queryChapterBookMap(db);
        //查询课程章节表，遍历。修改关联的章节id对应的book_id
        Cursor courseChapterCursor = db.rawQuery("SELECT * FROM course_chapter", new String[]{});
        while (null != courseChapterCursor && courseChapterCursor.moveToNext()) {
            int chapter_id = courseChapterCursor.getInt(courseChapterCursor.getColumnIndex("chapter_id"));
            // Every chapter_id in course_chapter must be a key in chapters: an absent key gives
            // null, and unboxing that into int throws NullPointerException.
            int bookId = mapstemp.get(chapter_id);
            Logger.debug(TAG, "initBookData course_chapter book_id" + bookId);
            ContentValues cv = new ContentValues();
            // book_id must already exist as a column in course_chapter, which
            // hasCourseChapterBookIdColumn reports.
            cv.put("book_id", bookId);
            // Example: a chapters row (id 12, book_id 3) sets book_id 3 on every course_chapter
            // row whose chapter_id is 12.
            db.update("course_chapter", cv, "chapter_id = ?", new String[]{Integer.toString(chapter_id)});
        }
    }
    /**
     * 查询所有章节与book_id Map
     */
    public HashMap<Integer, Integer> queryChapterBookMap(SQLiteDatabase db) {
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM chapters", new String[]{});
        HashMap<Integer, Integer> maps = new HashMap<Integer, Integer>();
        // Keys are chapter ids. If two rows share an id, the later row's book_id wins, and an
        // empty table gives an empty map.
        while (null != cursor && cursor.moveToNext()) {
            //获取id
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            //获取book_id
            int book_id = cursor.getInt(cursor.getColumnIndex("book_id"));
            //以章节id为key，book_id为value存入maps中
            maps.put(id, book_id);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return maps;
    }


    /***
     * 查询数据库是否被锁定，未锁定为true
     * @param db
     * @return
     */
    public boolean isDbUnlocked(SQLiteDatabase db) {
        boolean unlocked = true;
        // Either lock counts, so false means some thread, this one included, holds the lock right
        // now; the answer can change as soon as the method returns.
        if (db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads()) {
            unlocked = false;
            Logger.debug(TAG, "mDatabase is lock");
        }
        return unlocked;
    }

    /***
     * 检查数据库章节表是存有file_id字段
     * @param db
     * @return
     */
    public boolean hasChapterFileIdColumn(SQLiteDatabase db) {
        boolean hasColumn = false;//默认为无
        Cursor cursor = null;
        try {
            // LIMIT 0 fetches no rows but still yields the column names, so getColumnIndex returns
            // -1 exactly when file_id is absent.
            cursor = db.rawQuery("SELECT * FROM chapter  LIMIT 0", null);//获取游标
            if (cursor != null && -1 != cursor.getColumnIndex("file_id")) {
                hasColumn = true;
            }
        } catch (Exception e) {
            // A query error, for example a missing chapter table, is logged and reported as no
            // column; finally still closes the cursor before this return.
            Logger.error(TAG, "checkColumnExists1..." + e.getMessage());
            return hasColumn;
        } finally {//关闭资源
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return hasColumn;
    }

    /**
     * Run this only after hasChapterFileIdColumn returns false: SQLite rejects a duplicate column
     * name, and execSQL then throws.
     */
    public void addChapterFileIdColumn(SQLiteDatabase db) {
        //给章节表添加file_id列
        db.execSQL("alter table chapter add file_id integer(32)");
    }

    /***
     * 修改章节原file_id
     * @param db
     */
    public void updateChapterFileIds(SQLiteDatabase db) {
        // Copies file_id from the chapters table into matching chapter rows, where chapters.id
        // equals chapter.chapter_id; chapter must already have a file_id column.
        Cursor cursor;
        //建立map保存章节id与文件id的对应关系
        HashMap<Integer, Integer> mapstemp = new HashMap<Integer, Integer>();
        ArrayList<Integer> keyList = new ArrayList<Integer>();//key列表
        cursor = db.rawQuery("SELECT * FROM chapters", new String[]{});
        while (null != cursor && cursor.moveToNext()) {
            //获取id
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            //获取file_id
            int file_id = cursor.getInt(cursor.getColumnIndex("file_id"));
            //以章节id为key，file_id为value存入map中
            mapstemp.put(id, file_id);
            // keyList keeps the read order. A repeated id is updated twice, both times with the
            // last file_id the map stored for it.
            keyList.add(id);
        }
        //通过keyList修改章节的fileId
        for (int i = 0; i < keyList.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put("file_id", mapstemp.get(keyList.get(i)));
            // Example: chapters (id 7, file_id 40) sets file_id 40 on chapter rows with chapter_id
            // 7; chapters with no chapter row update nothing.
            db.update("chapter", cv, "chapter_id = ?", new String[]{Integer.toString(keyList.get(i))});
        }
        // The read cursor stays open through the update loop and is closed only here.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * 查询课程表的字段book_id
     *
     * @param db
     * @return
     */
    public boolean hasCourseChapterBookIdColumn(SQLiteDatabase db) {
        boolean hasColumn = false;//默认为无
        Cursor cursor = null;
        try {
            //获取游标
            cursor = db.rawQuery("SELECT * FROM course_chapter  LIMIT 0", null);
            // This is the same LIMIT 0 column probe as hasChapterFileIdColumn, here for book_id in
            // course_chapter; any query error reports false.
            if (cursor != null && -1 != cursor.getColumnIndex("book_id")) {
                hasColumn = true;
            }
        } catch (Exception e) {
            Logger.error(TAG, "checkColumnExists1..." + e.getMessage());
            return hasColumn;
        } finally {//关闭资源
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return hasColumn;
    }
    /**
     * 整理书籍json数据格式入库
     *
     * @param db
     * @param bookJson
     */
    public void saveBooksFromJson(SQLiteDatabase db, String bookJson) {
        //解析josn
        List<BooksEntity> books = JSON.parseArray(bookJson, BooksEntity.class);
        //遍历插入
        for (int i = 0; i < books.size(); i++) {
            // These are plain inserts. An existing id makes db.insert return -1 instead of
            // throwing, so that book is left unchanged and the loop goes on.
            Logger.debug(TAG, "saveBookAll" + books.get(i));
            insertBook(db, books.get(i));

        }

    }
    /**
     * 整理章节json数据格式入库
     *
     * @param db
     * @param chapterJson
     */
    public void saveChaptersFromJson(SQLiteDatabase db, String chapterJson) {
        //解析josn
        List<ChaptersEntity> chapters = JSON.parseArray(chapterJson, ChaptersEntity.class);
        //遍历插入
        for (int i = 0; i < chapters.size(); i++) {
            Logger.debug(TAG, "saveChapterAll" + chapters.get(i));
            // Same insert-only loop for chapters: a chapter whose id already exists is not stored,
            // and nothing is thrown.
            insertChapter(db, chapters.get(i));
        }

    }

    /**
     * 整理文件json数据格式入库
     *
     * @param db
     * @param fileJson
     */
    public void saveFilesFromJson(SQLiteDatabase db, String fileJson) {
        //解析josn
        List<FilesEntity> files = JSON.parseArray(fileJson, FilesEntity.class);
        //遍历插入
        for (int i = 0; i < files.size(); i++) {
            Logger.debug(TAG, "saveFileAll" + files.get(i));
            // Same insert-only loop for files; each new file row starts with updateId 0.
            insertFile(db, files.get(i));

        }

    }

    /***
     * 书籍入库
     * @param db
     * @param book
     * @return
     */
    public int insertBook(SQLiteDatabase db, BooksEntity book) {
        // Every column is copied, including the explicit id and type. db.insert's row id is
        // discarded, so each call returns -1 whether or not the row was stored.
        ContentValues cv = new ContentValues();
        cv.put("id", book.getId());
        cv.put("title", book.getTitle());
        cv.put("intro", book.getIntro());
        cv.put("pages", book.getPages());
        cv.put("type", book.getType());
        cv.put("chapter_number", book.getChapter_number());
        cv.put("teacher", book.getTeacher());
        cv.put("publish", book.getPublish());
        cv.put("image", book.getImage());
        db.insert("books", null, cv);
        return -1;
    }

    /***
     * 章节入库
     * @param db
     * @param chapter
     * @return
     */
    public int insertChapter(SQLiteDatabase db, ChaptersEntity chapter) {
        // Stores id, book_id, file_id and the page range; like insertBook, it returns -1 whatever
        // db.insert did.
        ContentValues cv = new ContentValues();
        cv.put("id", chapter.getId());
        cv.put("book_id", chapter.getBook_id());
        cv.put("file_id", chapter.getFile_id());
        cv.put("page_from", chapter.getPage_from());
        cv.put("page_to", chapter.getPage_to());
        db.insert("chapters", null, cv);
        return -1;
    }

    /***
     * 文件入库（updateId默认为0）
     * @param db
     * @param file
     * @return
     */
    public int insertFile(SQLiteDatabase db, FilesEntity file) {
        ContentValues cv = new ContentValues();
        cv.put("id", file.getId());
        cv.put("chapter_id", file.getChapter_id());
        cv.put("title", file.getTitle());
        cv.put("type", file.getType());
        cv.put("reader", file.getReader());
        cv.put("intro", file.getIntro());
        cv.put("start_image", file.getStart_image());
        cv.put("end_image", file.getEnd_image());
        cv.put("file_type", file.getFile_type());
        cv.put("time_span", file.getTime_span());
        cv.put("file_size", file.getFile_size());
        cv.put("file_md5", file.getFile_md5());
        // New files start with updateId 0, the same value updateFile writes when the md5 is
        // unchanged.
        cv.put("updateId", 0);
        db.insert("files", null, cv);
        return -1;
    }

    /**
     * @param db
     * @param json
     */
    public void updateBooksFromJson(SQLiteDatabase db, String json) {
        List<BooksEntity> books = JSON.parseArray(json, BooksEntity.class);
        for (int i = 0; i < books.size(); i++) {
            // Each book is upserted under its own id, so an existing row keeps its stored type.
            updateBook(db, books.get(i), books.get(i).getId());
        }
    }

    /***
     * 更新书籍(判断id是否存在，不存在则插入数据；更新时不修改type字段)
     * @param db
     * @param book
     * @param id
     */
    public void updateBook(SQLiteDatabase db, BooksEntity book, int id) {
        // The shared values leave out id and type; those two are added only on the insert path
        // below.
        ContentValues cv = new ContentValues();
        cv.put("title", book.getTitle());
        cv.put("intro", book.getIntro());
        cv.put("pages", book.getPages());
        cv.put("chapter_number", book.getChapter_number());
        cv.put("teacher", book.getTeacher());
        cv.put("publish", book.getPublish());
        cv.put("image", book.getImage());
        Cursor cursor = db.rawQuery("select id from books where id =?", new String[]{Integer.toString(id)});
        // This loop runs at most once: a matching id updates the row, closes the cursor and
        // returns, so an existing book keeps the type that refreshBookType or an earlier insert
        // wrote.
        while (cursor != null && cursor.moveToNext()) {
            Logger.debug(TAG, "updateBook" + " update");
            db.update("books", cv, "id = ?",
                    new String[]{Integer.toString(id)});
            cursor.close();
            return;
        }
        if (cursor != null) {
            cursor.close();
        }
        //插入部分
        Logger.debug(TAG, "updateBook" + " save");
        // Insert path, taken when no row had this id. Here id comes from book.getId() while the
        // lookup used the id argument; updateBooksFromJson passes the same value for both.
        cv.put("id", book.getId());
        cv.put("type", book.getType());
        db.insert("books", null, cv);
        return;
    }

    /***
     * 修改章节数据表
     * @param db
     * @param json
     */
    public void updateChaptersFromJson(SQLiteDatabase db, String json) {
        List<ChaptersEntity> chapters = JSON.parseArray(json, ChaptersEntity.class);
        for (int i = 0; i < chapters.size(); i++) {
            // Each chapter is upserted under its own id through updateChapter.
            updateChapter(db, chapters.get(i), chapters.get(i).getId());
        }
    }

    /***
     * 更新章节
     * @param db
     * @param chapter
     * @param id
     */
    public void updateChapter(SQLiteDatabase db, ChaptersEntity chapter, int id) {
        // Unlike updateBook, every data column is overwritten on update; only id is held back
        // until the insert path.
        ContentValues cv = new ContentValues();
        cv.put("book_id", chapter.getBook_id());
        cv.put("file_id", chapter.getFile_id());
        cv.put("page_from", chapter.getPage_from());
        cv.put("page_to", chapter.getPage_to());
        // A matching row is updated and the method returns after closing the cursor; otherwise it
        // falls through to the insert.
        Cursor cursor = db.rawQuery("select id from chapters where id =?", new String[]{Integer.toString(id)});
        while (cursor != null && cursor.moveToNext()) {
            db.update("chapters", cv, "id = ?",
                    new String[]{Integer.toString(id)});
            cursor.close();
            return;
        }
        if (cursor != null) {
            cursor.close();
        }
        //插入部分
        cv.put("id", chapter.getId());
        db.insert("chapters", null, cv);
        return;
    }

    /***
     * 修改文件（数据库表通过id看是否存在文件，存在则比较md5，不存在插入数据）
     * @param db
     * @param json
     */
    public void updateFilesFromJson(SQLiteDatabase db, String json) {
        List<FilesEntity> files = JSON.parseArray(json, FilesEntity.class);
        for (int i = 0; i < files.size(); i++) {
            // Each file goes through updateFile, which marks changed content in updateId.
            updateFile(db, files.get(i), files.get(i).getId());
        }
    }

    /***
     * 更新文件(更新情况下先查询file_md5取出，与其比较是否需要同步)
     * @param db
     * @param file
     * @param id
     */
    public void updateFile(SQLiteDatabase db, FilesEntity file, int id) {
        // j becomes the stored updateId: 1 when an existing row's md5 differs from the incoming
        // one, 0 when it matches; new rows always get 0.
        int j = 0;
        Cursor cursor0 = null;
        Cursor cursor = null;
        String md5 = "";//记录md5的值
        cursor0 = db.rawQuery("SELECT file_md5  FROM files where id  = ?", new String[]{Integer.toString(id)});
        // If several rows matched, the last row's md5 is kept. With no row, md5 is never compared,
        // because the insert path below is taken.
        while (null != cursor0 && cursor0.moveToNext()) {
            md5 = cursor0.getString(cursor0.getColumnIndex("file_md5"));
        }
        if (null != cursor0) {
            cursor0.close();
        }
        ContentValues cv = new ContentValues();
        cv.put("chapter_id", file.getChapter_id());
        cv.put("title", file.getTitle());
        cv.put("type", file.getType());
        cv.put("reader", file.getReader());
        cv.put("intro", file.getIntro());
        cv.put("start_image", file.getStart_image());
        cv.put("end_image", file.getEnd_image());
        cv.put("file_type", file.getFile_type());
        cv.put("time_span", file.getTime_span());
        cv.put("file_size", file.getFile_size());
        cv.put("file_md5", file.getFile_md5());
        try {
            //查询，判断查询表中数据是否存在，存在更新，不存在添加
            cursor = db.rawQuery("select id from files where id =?", new String[]{Integer.toString(id)});
            while (null != cursor && cursor.moveToNext()) {
                // file.getFile_md5() must not be null, since equals is called on it. Example:
                // stored a1 and incoming b2 give updateId 1, while equal values reset updateId to
                // 0 and clear an earlier 1.
                if (!file.getFile_md5().equals(md5)) {//不相等则需要修改
                    j = 1;
                } else {
                    j = 0;
                }
                cv.put("updateId", j);
                db.update("files", cv, "id = ?", new String[]{Integer.toString(id)});
                // This return runs the finally block, which closes the lookup cursor; cursor0 was
                // already closed above.
                return;
            }
            //插入数据
            cv.put("id", file.getId());
            // A freshly inserted file always starts with updateId 0.
            cv.put("updateId", 0);
            db.insert("files", null, cv);
            return;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /***
     * 读取书籍列表
     * @param db
     * @return
     */
    public ArrayList<BooksEntity> queryBooks(SQLiteDatabase db) {
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM books order by id", new String[]{});
        ArrayList<BooksEntity> al = new ArrayList<BooksEntity>();
        // type is read as text and parsed, so a null or non-numeric type throws
        // NumberFormatException; rows arrive ordered by id.
        while (null != cursor && cursor.moveToNext()) {
            //获取id属性
            int id = cursor.getInt(
                    cursor.getColumnIndex("id"));
            //获取bookName属性
            String bookName = cursor.getString(
                    cursor.getColumnIndex("title"));
            //获取intro属性
            String intro = cursor.getString(
                    cursor.getColumnIndex("intro"));
            //获取pages属性
            int pages = cursor.getInt(
                    cursor.getColumnIndex("pages"));
            //获取type属性
            int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
            //获取chapter_number属性
            int chapter_number = cursor.getInt(
                    cursor.getColumnIndex("chapter_number"));
            //获取teacher属性
            String teacher = cursor.getString(
                    cursor.getColumnIndex("teacher"));
            //获取publish属性
            String publish = cursor.getString(
                    cursor.getColumnIndex("publish"));
            //获取image属性
            String image = cursor.getString(
                    cursor.getColumnIndex("image"));
            // The constructor takes type before pages, which is the reverse of the order they were
            // read in.
            al.add(new BooksEntity(id, bookName,
                    intro, type, pages, chapter_number, teacher, publish, image));
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return al;
    }

    /**
     * 通过book_id关联chapters,files查询到整本书的类型（1代表音频，2代表其他）
     *
     * @param db
     * @param book_id
     * @return booktype (1代表音频，2代表其他)
     */
    public int refreshBookType(SQLiteDatabase db, int book_id) {
        int bookType = 0;
        Cursor cursor;
        // Joins each chapter of the book to its file through chapters.file_id and collects the
        // trimmed file_type values.
        cursor = db.rawQuery("SELECT file_type FROM chapters,files where chapters.file_id == files.id AND chapters.book_id = ?", new String[]{Integer.toString(book_id)});
        String file_type = "";
        while (null != cursor && cursor.moveToNext()) {
            //拼接章节的 type。mp3....
            file_type += cursor.getString(
                    cursor.getColumnIndex("file_type")).trim();
        }
        // If any collected file_type contains "audio" the type is 1, otherwise 2, including when
        // no rows joined. Example: audio/mp3 and pdf concatenate to audio/mp3pdf, which gives 1.
        bookType = file_type.indexOf("audio") > -1 ? 1 : 2;
        // The computed type is written to books and also returned to the caller.
        setBookType(db, book_id, bookType);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return bookType;
    }

    /**
     * 更新书籍bookType
     *
     * @param db
     * @param book_id
     * @param bookType
     */
    public void setBookType(SQLiteDatabase db, int book_id, int bookType) {
        ContentValues cv = new ContentValues();
        cv.put("type", bookType);
        // Only type is overwritten. When the book id is absent, no row matches and nothing
        // changes.
        db.update("books", cv, "id = ?", new String[]{Integer.toString(book_id)});
    }

    /***
     * 读取章节列表
     * @param db
     * @return
     */
    public ArrayList<ClearCacheEntity> queryChapters(SQLiteDatabase db, ArrayList<ClearCacheEntity> al) {
        Cursor cursor;
        // This reads the chapter table (chapter_id, chapter_title, save_path), not chapters.
        cursor = db.rawQuery("SELECT * FROM chapter", null);
        while (null != cursor && cursor.moveToNext()) {
            //获取id属性
            int id = cursor.getInt(
                    cursor.getColumnIndex("chapter_id"));
            //获取章节名和存储路径
            String chapterName = cursor.getString(cursor.getColumnIndex("chapter_title"));
            String savePath = cursor.getString(cursor.getColumnIndex("save_path"));
            ClearCacheEntity clearCacheEntity = new ClearCacheEntity(id, chapterName, savePath);
            // Rows are appended to the list passed in, so its existing entries stay. The same list
            // object is returned in every case.
            al.add(clearCacheEntity);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        if (al != null && al.size() > 0) {
            return al;
        }
        return al;
    }

    public HashMap<Integer, ClearCacheEntity> queryChapterMap(SQLiteDatabase db) {
        Cursor cursor;
        HashMap<Integer, ClearCacheEntity> maps = new HashMap<Integer, ClearCacheEntity>();
        cursor = db.rawQuery("SELECT * FROM chapter", null);
        //存入缓存文件项，id为-1
        ClearCacheEntity customCacheFile = new ClearCacheEntity(-1, "缓存文件", null);
        maps.put(-1, customCacheFile);
        while (null != cursor && cursor.moveToNext()) {
            //获取id属性
            int id = cursor.getInt(
                    cursor.getColumnIndex("chapter_id"));
            Logger.debug(TAG, "id== queryChapterMap" + id);
            //获取章节名和存储路径
            String chapterName = cursor.getString(cursor.getColumnIndex("chapter_title"));
            String savePath = cursor.getString(cursor.getColumnIndex("save_path"));
            ClearCacheEntity clearCacheEntity = new ClearCacheEntity(id, chapterName, savePath);
            // Keys are chapter_id; a repeated chapter_id keeps the last row read.
            maps.put(id, clearCacheEntity);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        if (maps != null && maps.size() > 0) {
            return maps;
        }
        return maps;
    }

    /***
     * 删除章节表中某条数据
     * @param db
     * @param id
     * @return
     */
    public int deleteChapter(SQLiteDatabase db, int id) {
        // Returns the number of chapter rows deleted, 0 when chapter_id is absent; the chapters
        // and course_chapter tables keep their rows.
        return db.delete("chapter", " chapter_id=?", new String[]{String.valueOf(id)});
    }

    /***
     * 清除文件表章节存贮地址
     * @param db
     */
    public void clearChapterSavePath(SQLiteDatabase db, int id) {
        ContentValues cv = new ContentValues();
        cv.put("save_path", "");
        // The subquery turns the chapters id into its file_id, so save_path is cleared on that
        // file row. j is 0 when the chapter or its file does not exist.
        int j = db.update("files", cv, "id=(select file_id from chapters where id=?)", new String[]{String.valueOf(id)});
        Logger.debug(TAG, "j=" + j);
    }

    /***
     * 关闭数据库
     */
    public void close() {
        // Closing the helper also closes databases obtained from it, including any passed into the
        // methods above.
        if (null != dbHelper) {
            dbHelper.close();
        }
    }

    /**
     * 查询文件id与章节id的对应关系
     *
     * @param db
     * @return
     */
    public HashMap<Integer, Integer> queryFileChapterMap(SQLiteDatabase db) {
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM chapters", new String[]{});
        HashMap<Integer, Integer> maps = new HashMap<Integer, Integer>();
        // This is the inverse of queryChapterFileMap: file_id is the key, so when several chapters
        // share a file only the last chapter read is kept.
        while (null != cursor && cursor.moveToNext()) {
            //获取id
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            //获取file_id
            int file_id = cursor.getInt(cursor.getColumnIndex("file_id"));
            //以file_id为key，章节id为value存入maps中
            maps.put(file_id, id);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return maps;
    }

    /**
     * 查询章节id与文件id的对应关系
     *
     * @param db
     * @return
     */
    public HashMap<Integer, Integer> queryChapterFileMap(SQLiteDatabase db) {
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM chapters", new String[]{});
        HashMap<Integer, Integer> maps = new HashMap<Integer, Integer>();
        // Keys are chapter ids and values are file_id; a duplicate id keeps the last row.
        while (null != cursor && cursor.moveToNext()) {
            //获取id
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            //获取file_id
            int file_id = cursor.getInt(cursor.getColumnIndex("file_id"));
            //以章节id为key，file_id为value存入maps中
            maps.put(id, file_id);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return maps;
    }

    /**
     * 根据书籍json删除书籍
     *
     * @param db
     * @param bookJson
     */
    public void deleteBooksFromJson(SQLiteDatabase db, String bookJson) {
        //解析josn
        List<BooksEntity> books = JSON.parseArray(bookJson, BooksEntity.class);
        //遍历删除
        for (int i = 0; i < books.size(); i++) {
            Logger.debug(TAG, "deleteBook" + books.get(i));
            // Only books rows are deleted; the book's chapters, files and course_chapter rows stay
            // in place.
            db.delete("books", "id=?", new String[]{String.valueOf(books.get(i).getId())});
        }

    }

    /**
     * 根据章节json删除章节及相关数据
     *
     * @param db
     * @param chapterJson
     */
    public void deleteChaptersFromJson(SQLiteDatabase db, String chapterJson) {
        //解析josn
        List<ChaptersEntity> chapters = JSON.parseArray(chapterJson, ChaptersEntity.class);
        //遍历删除
        for (int i = 0; i < chapters.size(); i++) {
            Logger.debug(TAG, "deleteChapter" + chapters.get(i));
            // The same chapter id is removed from chapter (by chapter_id), chapters (by id) and
            // course_chapter (by chapter_id); files rows are not touched.
            db.delete("chapter", "chapter_id=?", new String[]{String.valueOf(chapters.get(i).getId())});
            db.delete("chapters", "id=?", new String[]{String.valueOf(chapters.get(i).getId())});
            db.delete("course_chapter", "chapter_id=?", new String[]{String.valueOf(chapters.get(i).getId())});

        }

    }
}
