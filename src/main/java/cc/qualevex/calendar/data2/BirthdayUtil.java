/*
 * Serves two jobs. getBirthdays turns a packed year-month integer into that month's solar and
 * lunar bounds, then asks ScheduleQuery for matching event dates. The other static methods share
 * one integer flag, stored under scheduleChangeId in the private scheduleDataBase preferences
 * file. markScheduleChanged and flagScheduleChanged set it to 1, and consumeScheduleChanged reads
 * it and resets it, so one part of the app can tell a later reader that schedule data changed.
 */
package cc.qualevex.calendar.data2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cc.qualevex.calendar.CalendarSelectYiJiActivity;
import cc.qualevex.calendar.data.ScheduleQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BirthdayUtil {
	private static final String TAG = "BirthdayUtil";

	/**
	 * yearMon must have at least six digits with the year first: 202402 gives year "2024" and
	 * month "02". A shorter value makes substring throw.
	 */
	public static List<String> getBirthdays(ScheduleQuery dh,
			SQLiteDatabase db, int yearMon, int queryType) {
		List<String> mEventList = new ArrayList<String>();
		String year = Integer.toString(yearMon).substring(0, 4);
		String month = Integer.toString(yearMon).substring(4, 6);
		Log.v(TAG, "getBirthday" + year + month);
		// The day count gives the last solar day of the month, so both ends of the month can be
		// converted.
		int days = CalendarSelectYiJiActivity.daysInMonth(Integer.parseInt(year),
				Integer.parseInt(month));
		// Both the first and the last solar day are converted to lunar dates, because one solar
		// month can span two lunar months. Arguments go in day, month, year order.
		int[] startDate = LunarCalendar.solarToLunar(1, Integer.parseInt(month),
				Integer.parseInt(year));
		int[] endDate = LunarCalendar.solarToLunar(days, Integer.parseInt(month),
				Integer.parseInt(year));
		Log.v(TAG, "getBirthday" + startDate[1] + startDate[0]);
		Log.v(TAG, "getBirthday" + endDate[1] + endDate[0]);
		// The query receives the solar year and month as text, plus index 1 and then index 0 of
		// each lunar result, start before end.
		mEventList = dh.getEventDates(db, year, month, Integer.toString(startDate[1]), Integer.toString(startDate[0]), Integer.toString(endDate[1]), Integer.toString(endDate[0]));
		return mEventList;
	}
	
	/**
	 * Writes 1, the same effect as flagScheduleChanged. commit writes synchronously, and its
	 * boolean result is ignored.
	 */
	public static void markScheduleChanged(Context mContext) {
		// SharedPreferences只保存一个日程信息的状态
		SharedPreferences preferences = mContext
				.getSharedPreferences("scheduleDataBase",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor setEditor = preferences.edit();
		setEditor.putInt("scheduleChangeId", 1);
		setEditor.commit();
	}

	/**
	 * Read and reset: a non-zero value, such as 1 from markScheduleChanged, is cleared before
	 * returning true, so a second call returns false until the flag is set again. A missing key
	 * reads as 0.
	 */
	public static boolean consumeScheduleChanged(Context mContext) {
		// 取出并清空  SharedPreferences只保存一个日程信息的状态
		SharedPreferences preferences = mContext
				.getSharedPreferences("scheduleDataBase",
						Context.MODE_PRIVATE);
		int schChangeId = preferences.getInt(
				"scheduleChangeId", 0);
		if (schChangeId != 0) {
			clearScheduleChanged(mContext);
			return true;
		}
		return false;
	}
	
	/**
	 * Writes 0, the value consumeScheduleChanged treats as no change.
	 */
	public static void clearScheduleChanged(Context mContext) {
		SharedPreferences preferences = mContext
				.getSharedPreferences("scheduleDataBase",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor setEditor = preferences.edit();
		setEditor.putInt("scheduleChangeId", 0);
		setEditor.commit();
	}
	
	public static void flagScheduleChanged(Context mContext) {
		// SharedPreferences只保存一个日程信息的状态
		SharedPreferences preferences = mContext
				.getSharedPreferences("scheduleDataBase",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor setEditor = preferences.edit();
		setEditor.putInt("scheduleChangeId", 1);
		setEditor.commit();
	}
	
	/**
	 * An instance method, unlike the others; each call returns a new HashMap.
	 */
	public HashMap<String, Integer> loadScheduleMap(Context mContext) {
		// SharedPreferences只保存一个日程信息的状态
		HashMap<String, Integer> schedules = new HashMap<String, Integer>();
		SharedPreferences preferences = mContext
				.getSharedPreferences("scheduleDataBase",
						Context.MODE_PRIVATE);
		preferences.getInt("scheduleChangeId", 0);

		return schedules;
	}
}
