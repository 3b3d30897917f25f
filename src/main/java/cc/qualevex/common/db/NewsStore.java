/*
 * Persists news state in news.db through NewsDbHelper. Every method takes the SQLiteDatabase from
 * the caller, so the caller opens and owns it. Thread ids taken from news links become rows in
 * news through saveNewsList, and markNewsClicked flips their click flag. loadClickStates then
 * copies every flag into the shared BooleanMapHolder.map. Raw list JSON is appended to news_cache
 * and read back, newest first, as one merged list. clearNewsCache empties it.
 */
package cc.qualevex.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cc.qualevex.common.entity.FaXunListEntity;
import cc.qualevex.common.entity.FaXunNewsEntity;
import cc.qualevex.library.utils.BooleanMapHolder;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import java.util.ArrayList;

public class NewsStore {

	private final static String TAG = NewsStore.class.getSimpleName();
	private NewsDbHelper dbHelper = null;
	private Context context;

	public NewsStore(Context context) {
		this.context = context;
		// Every NewsStore built with any Context points at the same database file.
		dbHelper = new NewsDbHelper(this.context, "news.db");
	}

	public NewsDbHelper getDbHelper() {
		return dbHelper;
	}

	/**
	 * The inserts run in one transaction. If any insert throws before setTransactionSuccessful,
	 * endTransaction rolls back all of them, so a half-saved list is never committed.
	 */
	public void saveNewsList(SQLiteDatabase db, ArrayList<FaXunNewsEntity> list) {
		db.beginTransaction();
		try {
			for (int i = 0; i < list.size(); i++) {
				insertNewsIfAbsent(db, list.get(i));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * This is a check-then-insert on the thread id, so saving the same news twice keeps one row.
	 * New rows leave click unset, so they are not marked clicked.
	 */
	private void insertNewsIfAbsent(SQLiteDatabase db, FaXunNewsEntity news) {
		String tid = CommonUtils.extractThreadId(news.getLink());
		CommonUtils.extractThreadId(news.getLink());
		String selectQuery = "select id from news where id =?";
		Cursor c = db.rawQuery(selectQuery, new String[] { tid });
		if (c == null || !c.moveToNext()) {
			ContentValues cv = new ContentValues();
			cv.put("id", tid);
			db.insert("news", null, cv);
		}
		if (c != null) {
			c.close();
		}
	}

	/**
	 * This only updates a row that already exists. If the news was never saved through
	 * saveNewsList, no row matches and nothing changes.
	 */
	public void markNewsClicked(SQLiteDatabase db, FaXunNewsEntity news) {
		String tid = CommonUtils.extractThreadId(news.getLink());
		ContentValues cv = new ContentValues();
		cv.put("click", 1);
		db.update("news", cv, "id = ?", new String[] { tid });
	}

	/**
	 * Fills BooleanMapHolder.map with id to clicked for every row. A row maps to true only when
	 * click is exactly 1, and any other value maps to false. The map is added to and overwritten
	 * but never cleared here.
	 */
	public void loadClickStates(SQLiteDatabase db) {
		Cursor c = null;
		try {
			c = db.rawQuery("select * from news", new String[] {});
			while (c != null && c.moveToNext()) {
				int id = c.getInt(c.getColumnIndex("id"));
				int click = c.getInt(c.getColumnIndex("click"));
				if (click == 1)
					BooleanMapHolder.map.put(id, true);
				else
					BooleanMapHolder.map.put(id, false);

			}
		} finally {
			if (c != null && !c.isClosed())
				c.close();
		}
	}

	/**
	 * Each call appends a new row and never replaces one. The time is in milliseconds but is
	 * stored in a TEXT column.
	 */
	public void saveNewsCache(SQLiteDatabase db, String newsList){
		ContentValues cv = new ContentValues();
		long time = System.currentTimeMillis();
		cv.put("news_list", newsList);
		cv.put("time", time);
		db.insert("news_cache", null, cv);
	}

	// 从缓存中读取新闻列表
	public ArrayList<FaXunNewsEntity> loadNewsCache(SQLiteDatabase db) {
		Cursor c = null;
		// All rows are read, newest first, and their lists are joined; a first page's response
		// clears the older rows (fetchNews(0)), so each page is read once.
		c = db.rawQuery("select * from news_cache order by id desc", new String[] {});
		ArrayList<FaXunNewsEntity> listNews = new ArrayList<FaXunNewsEntity>();
		Gson gson = new Gson();
		while (c != null && c.moveToNext()) {
			// String.valueOf turns a null column into the text "null" rather than a null
			// reference.
			String strList = String.valueOf(c.getString(c.getColumnIndex("news_list")));
			FaXunListEntity listEntity = gson.fromJson(strList, FaXunListEntity.class);
			listNews.addAll(listEntity.getLists());
		}

		if (c != null && !c.isClosed()) {
			c.close();
		}
		return listNews;

	}

	/**
	 * Returns true only if the query runs and the result has an id column. A missing table makes
	 * rawQuery throw, and that is logged and reported as false.
	 */
	public boolean hasNewsColumns(SQLiteDatabase db) {
		Cursor cursor = null;
		boolean result = false;
		try {
			cursor = db.rawQuery("SELECT * FROM news LIMIT 1", null);
			if (cursor != null && cursor.getColumnIndex("id") != -1) {
				result = true;
			}
		} catch (Exception e) {
			Logger.error(TAG, "checkColumnExists1..." + e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Works the same way as hasNewsColumns, but on news_cache.
	 */
	public boolean hasNewsCacheColumns(SQLiteDatabase db) {
		Cursor cursor = null;
		boolean result = false;
		try {
			cursor = db.rawQuery("SELECT * FROM news_cache LIMIT 1", null);
			if (cursor != null && cursor.getColumnIndex("id") != -1) {
				result = true;
			}
		} catch (Exception e) {
			Logger.error(TAG, "checkColumnExists1..." + e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	// 清除新闻缓存
	public void clearNewsCache(SQLiteDatabase db) {
		if (hasNewsCacheColumns(db))
			db.execSQL("delete from news_cache");
	}

	/**
	 * Closes the helper's connection, which the databases passed to the methods above may come
	 * from.
	 */
	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}
}
