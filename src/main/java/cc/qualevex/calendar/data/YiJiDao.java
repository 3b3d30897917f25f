/*
 * Reads the calendaryiji table from zangli.db one month at a time and keeps only the days whose yi
 * text contains a given string, returning them as YiJiEntry objects.
 */
package cc.qualevex.calendar.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class YiJiDao {
	YiJiDbHelper dbHelper;

	public YiJiDao(Context context) {
		dbHelper = new YiJiDbHelper(context, "zangli.db");
	}

	public ArrayList<YiJiEntry> queryByMonth(int year,int month,String yi){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT * FROM calendaryiji WHERE year = ? AND month = ?";
		// Adds one to the month, so the argument is zero-based: month 0 queries rows with month =
		// 1.
		String[] params = {Integer.toString(year),Integer.toString(month+1)};
		Cursor cursor = db.rawQuery(sql, params);
		ArrayList<YiJiEntry> list = new ArrayList<YiJiEntry>();
		while (cursor != null && cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			int date = cursor.getInt(cursor.getColumnIndex("date"));
			int _year = cursor.getInt(cursor.getColumnIndex("year"));
			int _month = cursor.getInt(cursor.getColumnIndex("month"));
			int day = cursor.getInt(cursor.getColumnIndex("day"));
			String _yi = cursor.getString(cursor.getColumnIndex("yi"));
			String ji = cursor.getString(cursor.getColumnIndex("ji"));
			YiJiEntry yiji = new YiJiEntry(id, date,_year, _month, day, _yi, ji);
			// A plain substring test, so an empty yi argument keeps every row of the month.
			if(_yi.contains(yi)){
				list.add(yiji);
			}
		}
		cursor.close();
		// Closing here means each call reopens the database through the helper.
		db.close();
		return list;
	}
}
