/*
 * Reads and writes rows of a SQLite "schedule" table through a ScheduleDbHelper opened on
 * "schedules.db", and turns each cursor row into a ScheduleEntity. The write methods open a
 * writable database, change one row and then close it. Read methods either open their own database
 * from the helper or take a caller-supplied SQLiteDatabase, which they never close. Day lookups
 * bind the requested date and its weekday into one query that picks one-off rows for that date
 * plus repeating rows whose rule lands on it. Month views turn each row into zero-based day
 * indexes through getRepeatDays, which shares one GregorianCalendar field with
 * isDateInRepeatRange.
 */
package cc.qualevex.calendar.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 日程表
 * 
 */
public class ScheduleQuery {
	/**
	 * Log tag used by the Log.v calls and the Logger.debug call below.
	 */
	private static final String TAG = "ScheduleSQliteQuery";
	/**
	 * Every method without a database parameter opens its database from this helper, so after
	 * setDbHelper all later calls use the new helper.
	 */
	private ScheduleDbHelper dbHelper = null;
	/**
	 * Used here only for getWeekday, which gives the weekday that is bound against the stored
	 * startWeek column and passed to getRepeatDays.
	 */
	private LunarCalendar lunarCalendar = new LunarCalendar();
	/**
	 * Scratch calendar for date-to-milliseconds conversion. isDateInRepeatRange and getRepeatDays
	 * clear and reset it on every call, so overlapping calls on one instance would overwrite each
	 * other's values.
	 */
	private GregorianCalendar gregorianCalendar;

	/**
	 * Replaces the helper. The helper built by the constructor is not closed here.
	 */
	public void setDbHelper(ScheduleDbHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	/**
	 * Only builds the helper and the calendar. No database is opened until the first query.
	 */
	public ScheduleQuery(Context context) {
		dbHelper = new ScheduleDbHelper(context, "schedules.db");
		gregorianCalendar = new GregorianCalendar();
	}

	public ScheduleDbHelper getDbHelper() {
		return dbHelper;
	}

	/**
	 * Runs the given SQL with no bind arguments. The database is not closed here, and the caller
	 * owns the returned cursor and must close it.
	 */
	public Cursor rawQuery(String sqlRaw) {
		SQLiteDatabase DB = dbHelper.getWritableDatabase();
		return DB.rawQuery(sqlRaw, null);
	}

	/**
	 * 保存日程信息
	 * 
	 * @param schedule
	 * @return 返回主键id
	 */
	public int save(ScheduleEntity schedule) {
		// Inserts one row built from the entity's getters and returns the highest scheduleID
		// afterwards, or -1 if that lookup yields no row.
		SQLiteDatabase DB = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("eventId", schedule.getEventId());
		cv.put("repeatType",
				schedule.getRepeatType());
		cv.put("calendarType",
				schedule.getCalendarType());
		cv.put("isWholeDay",
				schedule.getIsWholeDay());
		cv.put("title", schedule.getTitle());
		cv.put("mark", schedule.getMark());
		cv.put("addtime", schedule.getAddTime());
		cv.put("startYear",
				schedule.getStartYear());
		cv.put("startMonth",
				schedule.getStartMonth());
		cv.put("startWeek",
				schedule.getStartWeek());
		cv.put("startDay", schedule.getStartDay());
		cv.put("startTime", schedule.getStartTime());
		cv.put("endInterval",
				schedule.getEndInterval());
		cv.put("earlyTime", schedule.getEarlyTime());
		cv.put("available", schedule.getAvailable());
		cv.put("birthdayId",
				schedule.getBirthdayId());
		// The groupId column is filled from getPinYinName(), so a maintainer changing either side
		// must keep that pairing.
		cv.put("groupId", schedule.getPinYinName());
		int insert = -1;
		// The insert and the max lookup run in one transaction. setTransactionSuccessful is
		// reached only if neither throws, and endTransaction in finally then commits it, or rolls
		// it back after an exception.
		DB.beginTransaction();
		try{
			DB.insert("schedule", null, cv);
			// 加入成功后返回最大id值，保证返回的ID和你刚刚插入到数据库的内容id是同步的
			Cursor insertCur = DB.rawQuery("select max(scheduleID) from schedule", null);
			if (insertCur.moveToFirst()) {
				// max() comes back as a 64-bit value and is narrowed to int here to match the
				// return type.
				insert = (int) insertCur.getLong(0);
			}
			if (insertCur != null && !insertCur.isClosed()) {
				insertCur.close();
			}
			DB.setTransactionSuccessful();
		} finally {
			DB.endTransaction();
		}
		// Closing only after endTransaction has run keeps the transaction from being left open on
		// this connection.
		DB.close();
		return insert;
	}

	/**
	 * 删除指定条件的日程信息
	 * 
	 * @param scheduleID
	 */
	public void deleteSchedule(int scheduleID) {
		// Deletes the row with this ID inside a transaction. An ID with no row deletes nothing and
		// raises no error.
		SQLiteDatabase DB = dbHelper.getWritableDatabase();
		DB.beginTransaction();
		try{
			// 参数一是表名，参数二是条件字段，参数三是字段对应值，返回影响的行数
			DB.delete("schedule",
					"scheduleID=?", new String[] { String.valueOf(scheduleID) });
			DB.setTransactionSuccessful();
		} finally {
			DB.endTransaction();
		}
		DB.close();
	}

	/**
	 * 更新日程信息
	 * 
	 * @param scheduleID 指定更新需要条件
	 * @param schedule 指定更新后内容
	 * 
	 * */
	public void updateSchedule(int scheduleID, ScheduleEntity schedule) {
		// Writes the same columns as save, in the same way, to the row with this scheduleID. There
		// is no transaction, and the updated-row count that update returns is discarded.
		SQLiteDatabase DB = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("eventId", schedule.getEventId());
		cv.put("repeatType",
				schedule.getRepeatType());
		cv.put("calendarType",
				schedule.getCalendarType());
		cv.put("isWholeDay",
				schedule.getIsWholeDay());
		cv.put("title", schedule.getTitle());
		cv.put("mark", schedule.getMark());
		cv.put("addtime", schedule.getAddTime());
		cv.put("startYear",
				schedule.getStartYear());
		cv.put("startMonth",
				schedule.getStartMonth());
		cv.put("startWeek",
				schedule.getStartWeek());
		cv.put("startDay", schedule.getStartDay());
		cv.put("startTime", schedule.getStartTime());
		cv.put("endInterval",
				schedule.getEndInterval());
		cv.put("earlyTime", schedule.getEarlyTime());
		cv.put("available", schedule.getAvailable());
		cv.put("birthdayId",
				schedule.getBirthdayId());
		cv.put("groupId", schedule.getPinYinName());
		String where = "scheduleID=?";
		// The ID is passed as a bind argument. If no row matches, nothing changes and no error is
		// raised.
		DB.update("schedule", cv, where,
				new String[] { Integer.toString(scheduleID) });
		Log.v(TAG, "scheduleID" + scheduleID);
		DB.close();
	}

	/**
	 * 获取日程信息
	 * 
	 * @param scheduleID 指定日程ID
	 * @return 返回指定日程ID的实体内容
	 * 
	 * */
	public ScheduleEntity getSchedule(int scheduleID) {
		// Returns the entity for this ID, or null when no row matches. moveToNext on a fresh
		// cursor moves to the first row, and only that row is read.
		SQLiteDatabase DB = dbHelper.getReadableDatabase();
		ScheduleEntity schedule = null;
		String sql = "SELECT * FROM schedule WHERE  scheduleID =?";
		Cursor returnCursor = DB.rawQuery(sql,
				new String[] { Integer.toString(scheduleID) });
		if (returnCursor != null && returnCursor.moveToNext()) {
			int eventId = returnCursor.getInt(returnCursor
					.getColumnIndex("eventId"));
			int repeatType = returnCursor.getInt(returnCursor
					.getColumnIndex("repeatType"));
			int calendarType = returnCursor.getInt(returnCursor
					.getColumnIndex("calendarType"));
			String title = returnCursor.getString(returnCursor
					.getColumnIndex("title"));
			String mark = returnCursor.getString(returnCursor
					.getColumnIndex("mark"));
			int isWholeDay = returnCursor.getInt(returnCursor
					.getColumnIndex("isWholeDay"));
			// addTime必须是long类型读出
			long addTime = returnCursor.getLong(returnCursor
					.getColumnIndex("addTime"));
			int startYear = returnCursor.getInt(returnCursor
					.getColumnIndex("startYear"));
			int startMonth = returnCursor.getInt(returnCursor
					.getColumnIndex("startMonth"));
			int startWeek = returnCursor.getInt(returnCursor
					.getColumnIndex("startWeek"));
			int startDay = returnCursor.getInt(returnCursor
					.getColumnIndex("startDay"));
			String startTime = returnCursor.getString(returnCursor
					.getColumnIndex("startTime"));
			int endInterval = returnCursor.getInt(returnCursor
					.getColumnIndex("endInterval"));
			int earlyTime = returnCursor.getInt(returnCursor
					.getColumnIndex("earlyTime"));
			int available = returnCursor.getInt(returnCursor
					.getColumnIndex("available"));
			int birthdayId = returnCursor.getInt(returnCursor
					.getColumnIndex("birthdayId"));
			// This is the 17-argument constructor, so the groupId column is not read here.
			schedule = new ScheduleEntity(scheduleID, eventId, repeatType,
					calendarType, title, mark, isWholeDay, addTime, startYear,
					startMonth, startWeek, startDay, startTime, endInterval,
					earlyTime, available, birthdayId);
			returnCursor.close();
		} else {
			if (returnCursor != null && !returnCursor.isClosed()) {
				returnCursor.close();
			}
			DB.close();
		}
		return schedule;
	}

	/**
	 * 生成日程表ID的 in 条件，eventId 为 -1 时包含所有日程表
	 */
	public String getEventIdRange(int eventId) {
		// Builds the parenthesised list that getSchedulesForDate appends straight into its SQL.
		// For example, eventId 5 gives "(5)" and -1 gives "(0,1,2,3,4,5,6,7,8)". Because the value
		// is pasted in rather than bound, it has to stay an int.
		StringBuilder where = new StringBuilder("(");
		if (eventId == -1) {
			where.append("0,1,2,3,4,5,6,7,8");
		} else {
			where.append(eventId);
		}
		return where.append(")").toString();
	}

	/**
	 * 获取指定日期的日程列表
	 * 包括该日不重复的日程，以及在 nowTime 之前创建、按重复规则落在该日的日程
	 * 
	 * @param db 数据库
	 * @param startYear 指定日的年
	 * @param startMonth 指定日的月
	 * @param startDay 指定日的日期
	 * @param nowTime 日程创建时间的上限
	 * @param eventId 日程表ID，-1 表示所有日程表
	 * @return 满足条件的日程表，没有时返回 null
	 * */
	public ArrayList<ScheduleEntity> getSchedulesForDate(SQLiteDatabase db,
			String startYear, String startMonth, String startDay,
			String nowTime, int eventId) {
		// Collects every row matching the day in one query and returns null, not an empty list,
		// when none match. The caller's db is left open.
		ArrayList<ScheduleEntity> mListArray = new ArrayList<ScheduleEntity>();
		String where = getEventIdRange(eventId);
		Log.v(TAG, "eventid" + String.valueOf(eventId));
		/**
		 * 计算该日的周序
		 * */
		int dayOfWeek = lunarCalendar.getWeekday(Integer.parseInt(startYear),
				Integer.parseInt(startMonth), Integer.parseInt(startDay));
		// repeatType 0 needs the exact year, month and day. Types 1 to 4 also need addTime <=
		// nowTime: 1 matches any day, 2 the same weekday, 3 the same day of month, and 4 the same
		// month and day. The eight bind values follow the placeholders in order. For example,
		// 2024-03-15 binds "2024","3","15",weekday,"15","3","15",nowTime.
		Cursor returnCursor = db
				.rawQuery(
						"SELECT * FROM schedule WHERE  ((repeatType = 0 AND startYear = ? AND startMonth=?  AND startDay= ? )  OR (((repeatType = 1 )  OR (repeatType= 2  AND startWeek= ?)  OR (repeatType= 3  AND startDay= ? )   OR (repeatType= 4  AND startMonth= ? AND startDay= ?) )  and addTime <= ? )) and eventId in "
								+ where,
						new String[] { startYear, startMonth, startDay,
								Integer.toString(dayOfWeek), startDay,
								startMonth, startDay, nowTime });
		while (returnCursor != null && returnCursor.moveToNext()) {
			int scheduleID = returnCursor.getInt(returnCursor
					.getColumnIndex("scheduleID"));
			int rowEventId = returnCursor.getInt(returnCursor
					.getColumnIndex("eventId"));
			int repeatType = returnCursor.getInt(returnCursor
					.getColumnIndex("repeatType"));
			int calendarType = returnCursor.getInt(returnCursor
					.getColumnIndex("calendarType"));
			String title = returnCursor.getString(returnCursor
					.getColumnIndex("title"));
			String mark = returnCursor.getString(returnCursor
					.getColumnIndex("mark"));
			int isWholeDay = returnCursor.getInt(returnCursor
					.getColumnIndex("isWholeDay"));
			// addTime必须是long类型读出
			long addTime = returnCursor.getLong(returnCursor
					.getColumnIndex("addTime"));
			int rowStartYear = returnCursor.getInt(returnCursor
					.getColumnIndex("startYear"));
			int rowStartMonth = returnCursor.getInt(returnCursor
					.getColumnIndex("startMonth"));
			int startWeek = returnCursor.getInt(returnCursor
					.getColumnIndex("startWeek"));
			int rowStartDay = returnCursor.getInt(returnCursor
					.getColumnIndex("startDay"));
			String startTime = returnCursor.getString(returnCursor
					.getColumnIndex("startTime"));
			int endInterval = returnCursor.getInt(returnCursor
					.getColumnIndex("endInterval"));
			int earlyTime = returnCursor.getInt(returnCursor
					.getColumnIndex("earlyTime"));
			int available = returnCursor.getInt(returnCursor
					.getColumnIndex("available"));
			int birthdayId = returnCursor.getInt(returnCursor
					.getColumnIndex("birthdayId"));
			// groupId is not read here, so the 17-argument constructor is used.
			ScheduleEntity schedule = new ScheduleEntity(scheduleID, rowEventId,
					repeatType, calendarType, title, mark, isWholeDay, addTime,
					rowStartYear, rowStartMonth, startWeek, rowStartDay, startTime,
					endInterval, earlyTime, available, birthdayId);
			mListArray.add(schedule);
		}
		if (returnCursor != null && !returnCursor.isClosed()) {
			returnCursor.close();
		}
		// An empty result becomes null. countSchedulesForDate and getScheduleForDate check for
		// null instead of checking size.
		if (mListArray == null || mListArray.size() <= 0) {
			mListArray = null;
		}
		return mListArray;
	}

	/**
	 * 判断指定日期是否在日程repeatType的重复范围内
	 * 
	 * @param repeatType
	 *            重复类型
	 * @param startYear
	 *            开始年
	 * @param startMonth
	 *            开始月
	 * @param startDay
	 *            开始日
	 * @param startWeek
	 *            开始周
	 * @param year
	 *            比较年
	 * @param month
	 *            比较月
	 * @param day
	 *            比较日
	 */
	public boolean isDateInRepeatRange(int repeatType, int startYear,
			int startMonth, int startDay, int startWeek, int year, int month,
			int day) {
		// Compares the date to check against the start date according to repeatType. Any
		// repeatType outside 0 to 4 gives false.
		long sdateTimeInMillis = 0;
		// clear() before set() zeroes the time fields, so both values are midnight and the
		// comparisons are day-exact. Months are reduced by 1 because Calendar months start at 0.
		gregorianCalendar.clear();
		gregorianCalendar.set(startYear, startMonth - 1, startDay);
		sdateTimeInMillis = gregorianCalendar.getTimeInMillis();
		boolean inRange = false;
		gregorianCalendar.clear();
		gregorianCalendar.set(year, month - 1, day);
		long ndateTimeInMillis = gregorianCalendar.getTimeInMillis();
		// Clearing again leaves the shared calendar empty for the next caller.
		gregorianCalendar.clear();
		// Type 0 always returns true here, because this method has no exact-date check.
		if (repeatType == 0) {
			inRange = true;
		} else if (repeatType == 1) {
			// Types 1 and 2 are in range from the start date onward. The weekday itself is not
			// checked here.
			if (ndateTimeInMillis >= sdateTimeInMillis) {
				inRange = true;
			}
		} else if (repeatType == 2) {
			if (ndateTimeInMillis >= sdateTimeInMillis) {
				inRange = true;
			}
		} else if (repeatType == 3) {
			/**
			 * 从起始年月到比较年月的总月数，不小于0时满足
			 * */
			int months = (year - startYear) * 12 + (month - startMonth);
			if (months >= 0) {
				inRange = true;
			}
		} else if (repeatType == 4) {
			// Yearly repeats are in range from the start year onward, whatever the month.
			if (year >= startYear) {
				inRange = true;
			}
		}
		return inRange;
	}

	/**
	 * 获取所有的日程列表
	 */
	public ArrayList<ScheduleEntity> getAllSchedules() {
		// Reads every row through readSchedule and returns null when the table is empty.
		ArrayList<ScheduleEntity> mListArray = new ArrayList<ScheduleEntity>();
		SQLiteDatabase DB = dbHelper.getReadableDatabase();
		// An empty argument array is passed because the query has no placeholders.
		Cursor returnCursor = DB.rawQuery("SELECT * FROM schedule", new String[] {});
		while (returnCursor != null && returnCursor.moveToNext()) {
			readSchedule(mListArray, returnCursor);
		}
		if (returnCursor != null && !returnCursor.isClosed()) {
			returnCursor.close();
		}
		if (mListArray == null || mListArray.size() <= 0) {
			DB.close();
			mListArray = null;
		}
		return mListArray;
	}

	/**
	 * 获取重复日程以及开始月份为指定月的按年重复日程
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public ArrayList<ScheduleEntity> getNextMonthSchedules(int year, int month,
			int day) {
		// Selects rows by eventId: every row with eventId 0 to 3, plus rows with eventId 4 whose
		// startMonth equals the given month (not the next month).
		ArrayList<ScheduleEntity> mListArray = new ArrayList<ScheduleEntity>();
		SQLiteDatabase DB = dbHelper.getReadableDatabase();
		String srcDate1 = new StringBuilder()
				.append(year)
				.append(LunarCalendar.twoDigits(month))
				.append(LunarCalendar.twoDigits(day))
				.toString();
		// Rolls December over to January of the next year. For example, year 2024, month 12 and
		// day 5 give nextMonth 12 - 11 = 1, year 2025 and desDate "20250105".
		int nextMonth = month + 1;
		if (nextMonth > 12 ) {
			nextMonth = month - 11;
			year = year + 1;
		}
		String desDate = new StringBuilder().append(year)
				.append(LunarCalendar.twoDigits(nextMonth)).append(LunarCalendar.twoDigits(day))
				.toString();
		// The month bound here is the unchanged month parameter. year and nextMonth feed only
		// desDate.
		String sql = "SELECT * FROM schedule WHERE  (eventId = 0  )  OR (eventId = 1 ) OR (eventId= 2  ) OR (eventId= 3  ) OR(eventId= 4  AND startMonth= ? )  ";
		Cursor returnCursor = DB.rawQuery(sql,
				new String[] { Integer.toString(month) });
		while (returnCursor != null && returnCursor.moveToNext()) {
			readSchedule(mListArray, returnCursor);
		}
		if (returnCursor != null && !returnCursor.isClosed()) {
			returnCursor.close();
		}
		if (mListArray == null || mListArray.size() <= 0) {
			DB.close();
			mListArray = null;
		}
		return mListArray;
	}

	public ArrayList<ScheduleEntity> getPrevMonthSchedules(int year, int month,
			int day) {
		// Mirror of getNextMonthSchedules with the same query and the same bound month.
		ArrayList<ScheduleEntity> mListArray = new ArrayList<ScheduleEntity>();
		SQLiteDatabase DB = dbHelper.getReadableDatabase();
		String srcDate = new StringBuilder()
				.append(year)
				.append(LunarCalendar.twoDigits(month)).append(
						LunarCalendar.twoDigits(day)).toString();
		// Rolls January back to December of the year before. For example, 2024-01-05 gives
		// prevMonth 1 + 11 = 12, year 2023 and desDate "20231205".
		int prevMonth = month - 1;
		if (prevMonth < 1) {
			prevMonth = month + 11;
			year = year - 1;
		}
		String desDate = new StringBuilder().append(year)
				.append(LunarCalendar.twoDigits(prevMonth)).append(LunarCalendar.twoDigits(day))
				.toString();
		String sql = "SELECT * FROM schedule WHERE  (eventId = 0 )  OR (eventId = 1 ) OR (eventId= 2  ) OR (eventId= 3  ) OR(eventId= 4  AND startMonth= ? )  ";
		Cursor returnCursor = DB.rawQuery(sql, new String[] { Integer
				.toString(month) });
		while (returnCursor != null && returnCursor.moveToNext()) {
			readSchedule(mListArray, returnCursor);
		}
		if (returnCursor != null && !returnCursor.isClosed()) {
			returnCursor.close();
		}
		if (mListArray == null || mListArray.size() <= 0) {
			DB.close();
			mListArray = null;
		}
		return mListArray;
	}

	/**
	 * monthDays is the number of days in the month, and dayOfWeek is the weekday of its 1st. Both are
	 * passed to getRepeatDays for every row.
	 */
	public ArrayList<Integer> getScheduleDays(int year,int month) {
		// Returns the distinct zero-based day indexes of the month that have at least one
		// schedule, or an empty list, not null, when none do.
		int monthDays = LunarCalendar.getSolarMonthDays(year, month);
		int dayOfWeek = lunarCalendar.getWeekday(year, month, 1
				);
		ArrayList<Integer> allday = new ArrayList<Integer>();
		ArrayList<Integer> returnAllday = new ArrayList<Integer>();
		SQLiteDatabase DB = dbHelper
				.getReadableDatabase();
		// The row's eventId is what picks the rule in getRepeatDays. eventId 0 rows must fall in
		// this year and month, eventId 4 rows in this month, and eventId 1 to 3 rows are all read.
		String sqlTDY = "select *from schedule where  ((eventId = '0' AND startYear = ? AND startMonth= ? ) or (eventId = '1' ) OR (eventId = '2' ) OR (eventId = '3' ) OR (eventId = '4' AND startMonth = ?))";
		/*
		 * 通过遍历该月每个日程，找出所属于该月的日程添加到同月的列表上进行返回
		 */
		Cursor returnCursor = DB.rawQuery(sqlTDY, new String[] {
				new StringBuilder().append(Integer.toString(year)).toString(),
				new StringBuilder().append(Integer.toString(month)).toString(),
				new StringBuilder().append(Integer.toString(month)).toString() });
		while (returnCursor != null && returnCursor.moveToNext()) { // 对于每个日程计算其是否满足在开始日期之内
			int eventId = returnCursor.getInt(returnCursor
					.getColumnIndex("eventId"));
			int startYear = returnCursor.getInt(returnCursor
					.getColumnIndex("startYear"));
			int startMonth = returnCursor.getInt(returnCursor
					.getColumnIndex("startMonth"));
			int startDay = returnCursor.getInt(returnCursor
					.getColumnIndex("startDay"));
			int startWeek = returnCursor.getInt(returnCursor
					.getColumnIndex("startWeek"));
			ArrayList<Integer> days = getRepeatDays(
					eventId, startYear, startMonth, startDay, startWeek,
					year, month, monthDays, dayOfWeek);
			if (days != null && days.size() > 0) {
				allday.addAll(days);
			}
		}
		if (returnCursor != null && !returnCursor.isClosed()) {
			returnCursor.close();
		}
		if (allday == null || allday.size() <= 0) {
			DB.close();
		} else {
			// Merging through the HashSet drops duplicates, so two schedules that both hit index
			// 14 give one entry. The list order then follows the set, not the order of the rows.
			HashSet<Integer> hs = new HashSet<Integer>();
			for (Integer dayIndex : allday) {
				hs.add(dayIndex);
			}
			returnAllday = new ArrayList<Integer>(hs);
		}
		return returnAllday;
	}

	/**
	 * 计算日程在指定月中出现的日序（从0开始）
	 */
	public ArrayList<Integer> getRepeatDays(
			final int eventId, final int startYear, final int startMonth,
			final int startDay, int startWeek, final int year,
			final int month,final  int monthDays, int dayOfWeek) {
		// sdateTimeInMillis is midnight of the start date and curSDateTimeInMillis is midnight on
		// the 1st of the month being shown. An eventId outside 0 to 4 returns an empty list.
		ArrayList<Integer> dayList = new ArrayList<Integer>();
		long sdateTimeInMillis = 0;
		gregorianCalendar.clear();
		gregorianCalendar.set(startYear, startMonth - 1, startDay);
		sdateTimeInMillis = gregorianCalendar.getTimeInMillis();
		long curSDateTimeInMillis = 0;
		gregorianCalendar.clear();
		gregorianCalendar.set(year, month - 1, 1);
		curSDateTimeInMillis = gregorianCalendar.getTimeInMillis();
		gregorianCalendar.clear();
		// eventId 0 gives just the stored day, shifted to an index starting at 0.
		if (eventId == 0) {
			dayList.add(startDay - 1);
		} else if (eventId == 1) {
			// Daily rule: for a month on or after the start month, every day from the start date
			// onward is added. For example, a start of 2024-03-10 shown in March gives indexes 9
			// to 30, and in April gives all 30.
			int monthsSinceStart = (year - startYear) * 12 + (month - startMonth);
			if (monthsSinceStart >= 0) {
				for (int i = 0; i < monthDays; i++) {
					// Adds i whole 24-hour days to midnight on the 1st. i * 24 * 60 * 60 is
					// evaluated as an int first and stays small, since i is below monthDays, and
					// then becomes long through 1000L.
					long curTimeInMillis = i * 24 * 60 * 60 * 1000L
							+ curSDateTimeInMillis;
					if (curTimeInMillis >= sdateTimeInMillis) {
						dayList.add(i);
					}
				}
			}
		} else if (eventId == 2) {
			int monthsSinceStart = (year - startYear) * 12 + (month - startMonth);
			if (monthsSinceStart >= 0) {
				// Mapping 0 to 7 puts both weekdays in 1..7, so their difference is between -6 and
				// 6.
				if (startWeek == 0) {
					startWeek = 7;
				}
				if (dayOfWeek == 0) {
					dayOfWeek = 7;
				}
				// Offset, counted from 0, of the first matching weekday in the month. For example,
				// if the month starts on weekday 3 and the schedule is on weekday 5, then firstDay
				// = 2, and the loop adds day indexes 2, 9, 16, 23 and 30 while each one is below
				// monthDays.
				int firstDay = (startWeek - dayOfWeek);
				// A negative difference wraps forward one week. For example, a month starting on
				// weekday 6 with the schedule on weekday 2 gives 2 - 6 + 7 = 3.
				if (firstDay >= 0) {
					firstDay = startWeek - dayOfWeek;
				} else {
					firstDay = startWeek - dayOfWeek + 7;
				}
				// At most five weekly occurrences fit in a month. The `< monthDays` check drops any
				// that would run past the month's last day.
				for (int j = 0; j < 5; j++) {
					if (j * 7 + firstDay < monthDays) {
						dayList.add(j * 7 + firstDay);
					}
				}
			}
		} else if (eventId == 3) {
			// Monthly rule: from the start month onward the same day of the month is added as one
			// index.
			int monthsSinceStart = (year - startYear) * 12 + (month - startMonth);
			if (monthsSinceStart >= 0) {
				dayList.add(startDay - 1);
			}
		} else if (eventId == 4) {
			// Yearly rule: from the start year onward the stored day is added. The month is not
			// checked here, because getScheduleDays already filters eventId 4 rows by startMonth.
			if (year >= startYear) {
				dayList.add(startDay - 1);
			}
		}
		return dayList;
	}

	/**
	 * Returns all rows with this eventId, read through readSchedule and so without groupId, or
	 * null when there are none.
	 */
	public ArrayList<ScheduleEntity> getSchedulesByEventId(int eventId) {
		ArrayList<ScheduleEntity> mListArray = new ArrayList<ScheduleEntity>();
		SQLiteDatabase DB = dbHelper.getReadableDatabase();
		String sql = "SELECT * FROM schedule where eventId = ?";
		Cursor returnCursor = DB.rawQuery(sql,
				new String[] { Integer.toString(eventId) });
		while (returnCursor != null && returnCursor.moveToNext()) {
			readSchedule(mListArray, returnCursor);
		}
		if (returnCursor != null && !returnCursor.isClosed()) {
			returnCursor.close();
		}
		if (mListArray == null || mListArray.size() <= 0) {
			DB.close();
			mListArray = null;
		}
		return mListArray;
	}

	/**
	 * Builds date strings for the eventId 100 rows that match the given window and returns null
	 * when none match. The caller's db is left open.
	 */
	public ArrayList<String> getEventDates(
			SQLiteDatabase db,
			String getYear,
			String getGregorianMonth,
			String getLunardMonth,// 农历假日开始月份
			String getGregorianStartDay,
			String getGregorianEndMonth, String getGregorianEndDay) {
		ArrayList<String> mArrayStringDatas = new ArrayList<String>();
		Log.v(TAG, "start" + getGregorianMonth + " "
				+ getLunardMonth + " " + getGregorianStartDay
				+ " " + getGregorianEndMonth
				+ " " + getGregorianEndDay);
		// calendarType 0 为阳历，1 为农历
		String sql = "SELECT * FROM schedule where eventId = 100 AND (( calendarType = 0 AND startMonth = ?  ) OR ( calendarType = 1 AND startMonth  = ? AND startDay >= ? OR  (calendarType = 1 AND startMonth  = ? AND startDay <= ?)))";
		Cursor returnCursor = db.rawQuery(sql, new String[] {
				getGregorianMonth, getLunardMonth, getGregorianStartDay,
				getGregorianEndMonth, getGregorianEndDay });
		while (returnCursor != null && returnCursor.moveToNext()) {
			int calendarType = returnCursor.getInt(returnCursor
					.getColumnIndex("calendarType"));
			int startMonth = returnCursor.getInt(returnCursor
					.getColumnIndex("startMonth"));
			int startDay = returnCursor.getInt(returnCursor
					.getColumnIndex("startDay"));
			String mouthStartDate = "";
			if (calendarType == 0) {
				// A solar row becomes getYear followed by the two-digit month and day. For
				// example, year "2024", month 3 and day 7 give "20240307".
				mouthStartDate = new StringBuilder().append(getYear)
						.append(LunarCalendar.twoDigits(startMonth))
						.append(LunarCalendar.twoDigits(startDay))
						.toString();
			} else {
				// A lunar row is converted with lunarToSolar for getYear, and the three returned
				// elements are written in the order 2, 1, 0, each through twoDigits.
				int [] lunarDate = LunarCalendar.lunarToSolar(
						startDay, startMonth, Integer.parseInt(getYear), false);
				mouthStartDate = new StringBuilder()
						.append(LunarCalendar.twoDigits(lunarDate[2]))
						.append(LunarCalendar.twoDigits(lunarDate[1]))
						.append(LunarCalendar.twoDigits(lunarDate[0]))
						.toString();
			}
			mArrayStringDatas.add(mouthStartDate);
		}
		if (returnCursor != null && !returnCursor.isClosed()) {
			returnCursor.close();
		}
		if (mArrayStringDatas == null || mArrayStringDatas.size() <= 0) {
			mArrayStringDatas = null;
		}
		return mArrayStringDatas;
	}

	/**
	 * Returns the eventId 0 rows whose stored month, day and calendarType equal the arguments,
	 * including groupId, or null when none match.
	 */
	public ArrayList<ScheduleEntity> getAnniversarySchedules(
			int curlunarStartMonth, int curlunarStartDay, int calendarType) {
		ArrayList<ScheduleEntity> mListArray = new ArrayList<ScheduleEntity>();
		SQLiteDatabase DB = dbHelper.getReadableDatabase();
		String sqlTDY = "SELECT * FROM schedule where eventId = 0 AND startMonth =? AND startDay =? AND calendarType =? ";
		Cursor returnCursor = DB.rawQuery(sqlTDY, new String[] {
				Integer.toString(curlunarStartMonth),
				Integer.toString(curlunarStartDay),
				Integer.toString(calendarType) });
		while (returnCursor != null && returnCursor.moveToNext()) {
			int scheduleId = returnCursor.getInt(returnCursor
					.getColumnIndex("scheduleID"));
			int eventId = returnCursor.getInt(returnCursor
					.getColumnIndex("eventId"));
			int repeatType = returnCursor.getInt(returnCursor
					.getColumnIndex("repeatType"));
			int sCalendarType = returnCursor.getInt(returnCursor
					.getColumnIndex("calendarType"));
			String title = returnCursor.getString(returnCursor
					.getColumnIndex("title"));
			String mark = returnCursor.getString(returnCursor
					.getColumnIndex("mark"));
			int isWholeDay = returnCursor.getInt(returnCursor
					.getColumnIndex("isWholeDay"));
			// addTime必须是long类型读出
			long addTime = returnCursor.getLong(returnCursor
					.getColumnIndex("addTime"));
			int startYear = returnCursor.getInt(returnCursor
					.getColumnIndex("startYear"));
			int startSMonth = returnCursor.getInt(returnCursor
					.getColumnIndex("startMonth"));
			int startWeek = returnCursor.getInt(returnCursor
					.getColumnIndex("startWeek"));
			int startSDay = returnCursor.getInt(returnCursor
					.getColumnIndex("startDay"));
			String startTime = returnCursor.getString(returnCursor
					.getColumnIndex("startTime"));
			int endInterval = returnCursor.getInt(returnCursor
					.getColumnIndex("endInterval"));
			int earlyTime = returnCursor.getInt(returnCursor
					.getColumnIndex("earlyTime"));
			int available = returnCursor.getInt(returnCursor
					.getColumnIndex("available"));
			int birthdayId = returnCursor.getInt(returnCursor
					.getColumnIndex("birthdayId"));
			String groupId = returnCursor.getString(returnCursor
					.getColumnIndex("groupId"));
			mListArray.add(new ScheduleEntity(scheduleId, eventId, repeatType,
					sCalendarType, title, mark, isWholeDay, addTime, startYear,
					startSMonth, startWeek, startSDay, startTime, endInterval,
					earlyTime, available, birthdayId, groupId));
		}
		if (returnCursor != null && !returnCursor.isClosed()) {
			returnCursor.close();
		}
		if (mListArray == null || mListArray.size() <= 0) {
			DB.close();
			mListArray = null;
		}
		return mListArray;
	}

	/**
	 * Same query as getSchedulesByEventId, but it also reads groupId and uses the 18-argument
	 * constructor.
	 */
	public ArrayList<ScheduleEntity> getFullSchedulesByEventId(int eventId) {
		ArrayList<ScheduleEntity> mListArray = new ArrayList<ScheduleEntity>();
		SQLiteDatabase DB = dbHelper
				.getReadableDatabase();
		String sql = "SELECT * FROM schedule where eventId = ?";
		Cursor returnCursor = DB.rawQuery(sql,
				new String[] { Integer.toString(eventId) });
		while (returnCursor != null && returnCursor.moveToNext()) {
			int scheduleId = returnCursor.getInt(returnCursor
					.getColumnIndex("scheduleID"));
			int eventid = returnCursor.getInt(returnCursor
					.getColumnIndex("eventId"));
			int repeatType = returnCursor.getInt(returnCursor
					.getColumnIndex("repeatType"));
			int calendarType = returnCursor.getInt(returnCursor
					.getColumnIndex("calendarType"));
			String title = returnCursor.getString(returnCursor
					.getColumnIndex("title"));
			String mark = returnCursor.getString(returnCursor
					.getColumnIndex("mark"));
			int isWholeDay = returnCursor.getInt(returnCursor
					.getColumnIndex("isWholeDay"));
			// addTime必须是long类型读出
			long addTime = returnCursor.getLong(returnCursor
					.getColumnIndex("addTime"));
			int startYear = returnCursor.getInt(returnCursor
					.getColumnIndex("startYear"));
			int startMonth = returnCursor.getInt(returnCursor
					.getColumnIndex("startMonth"));
			int startWeek = returnCursor.getInt(returnCursor
					.getColumnIndex("startWeek"));
			int startDay = returnCursor.getInt(returnCursor
					.getColumnIndex("startDay"));
			String startTime = returnCursor.getString(returnCursor
					.getColumnIndex("startTime"));
			int endInterval = returnCursor.getInt(returnCursor
					.getColumnIndex("endInterval"));
			int earlyTime = returnCursor.getInt(returnCursor
					.getColumnIndex("earlyTime"));
			int available = returnCursor.getInt(returnCursor
					.getColumnIndex("available"));
			int birthdayId = returnCursor.getInt(returnCursor
					.getColumnIndex("birthdayId"));
			String groupId = returnCursor.getString(returnCursor
					.getColumnIndex("groupId"));
			mListArray.add(new ScheduleEntity(scheduleId, eventid, repeatType,
					calendarType, title, mark, isWholeDay, addTime, startYear,
					startMonth, startWeek, startDay, startTime, endInterval,
					earlyTime, available, birthdayId, groupId));
		}
		if (returnCursor != null && !returnCursor.isClosed()) {
			returnCursor.close();
		}
		if (mListArray == null || mListArray.size() <= 0) {
			DB.close();
			mListArray = null;
		}
		return mListArray;
	}

	/**
	 * 获取当天生日列表
	 * 
	 * @param calendarType
	 * **/
	public ArrayList<ScheduleEntity> getBirthdaySchedules(
			int curlunarStartMonth, int curlunarStartDay, int calendarType) {
		// Returns the eventId 100 rows matching month, day and calendarType, or null when none
		// match. "?AND" in the SQL still parses, because SQLite tokenizes the placeholder apart
		// from the keyword.
		ArrayList<ScheduleEntity> mListArray = new ArrayList<ScheduleEntity>();
		SQLiteDatabase DB = dbHelper
				.getReadableDatabase();
		String sqlTDY = "SELECT * FROM schedule where eventId = 100 AND startMonth = ?AND startDay =? AND calendarType = ? ";
		Cursor returnCursor = DB.rawQuery(sqlTDY, new String[] {
				Integer.toString(curlunarStartMonth),
				Integer.toString(curlunarStartDay),
				Integer.toString(calendarType) });
		while (returnCursor != null && returnCursor.moveToNext()) {
			int scheduleId = returnCursor.getInt(returnCursor
					.getColumnIndex("scheduleID"));
			int eventId = returnCursor.getInt(returnCursor
					.getColumnIndex("eventId"));
			int repeatType = returnCursor.getInt(returnCursor
					.getColumnIndex("repeatType"));
			int sCalendarType = returnCursor.getInt(returnCursor
					.getColumnIndex("calendarType"));
			String title = returnCursor.getString(returnCursor
					.getColumnIndex("title"));
			String mark = returnCursor.getString(returnCursor
					.getColumnIndex("mark"));
			int isWholeDay = returnCursor.getInt(returnCursor
					.getColumnIndex("isWholeDay"));
			// addTime必须是long类型读出
			long addTime = returnCursor.getLong(returnCursor
					.getColumnIndex("addTime"));
			int startYear = returnCursor.getInt(returnCursor
					.getColumnIndex("startYear"));
			int startSMonth = returnCursor.getInt(returnCursor
					.getColumnIndex("startMonth"));
			int startWeek = returnCursor.getInt(returnCursor
					.getColumnIndex("startWeek"));
			int startSDay = returnCursor.getInt(returnCursor
					.getColumnIndex("startDay"));
			String startTime = returnCursor.getString(returnCursor
					.getColumnIndex("startTime"));
			int endInterval = returnCursor.getInt(returnCursor
					.getColumnIndex("endInterval"));
			int earlyTime = returnCursor.getInt(returnCursor
					.getColumnIndex("earlyTime"));
			int available = returnCursor.getInt(returnCursor
					.getColumnIndex("available"));
			int birthdayId = returnCursor.getInt(returnCursor
					.getColumnIndex("birthdayId"));
			String groupId = returnCursor.getString(returnCursor
					.getColumnIndex("groupId"));
			// Logs the lookup arguments once for each matching row.
			Logger.debug(TAG, "getTodayBirthDay month "+curlunarStartMonth+"day"+curlunarStartDay+"type"+calendarType);
			mListArray.add(new ScheduleEntity(scheduleId, eventId, repeatType,
					sCalendarType, title, mark, isWholeDay, addTime, startYear,
					startSMonth, startWeek, startSDay, startTime, endInterval,
					earlyTime, available, birthdayId, groupId));
		}
		if (returnCursor != null && !returnCursor.isClosed()) {
			returnCursor.close();

		}

		if (mListArray == null || mListArray.size() <= 0) {
			mListArray = null;
		}

		return mListArray;
	}

	/**
	 * Appends one entity built from the cursor's current row. The caller must already have moved
	 * the cursor onto a row. groupId is not read.
	 */
	private void readSchedule(List<ScheduleEntity> mListArray,
			Cursor returnCursor) {
		int scheduleID = returnCursor.getInt(returnCursor
				.getColumnIndex("scheduleID"));
		int eventId = returnCursor.getInt(returnCursor
				.getColumnIndex("eventId"));
		int repeatType = returnCursor.getInt(returnCursor
				.getColumnIndex("repeatType"));
		int calendarType = returnCursor.getInt(returnCursor
				.getColumnIndex("calendarType"));
		String title = returnCursor.getString(returnCursor
				.getColumnIndex("title"));
		String mark = returnCursor.getString(returnCursor
				.getColumnIndex("mark"));
		int isWholeDay = returnCursor.getInt(returnCursor
				.getColumnIndex("isWholeDay"));
		// addTime必须是long类型读出
		long addTime = returnCursor.getLong(returnCursor
				.getColumnIndex("addTime"));
		int startYear = returnCursor.getInt(returnCursor
				.getColumnIndex("startYear"));
		int startMonth = returnCursor.getInt(returnCursor
				.getColumnIndex("startMonth"));
		int startWeek = returnCursor.getInt(returnCursor
				.getColumnIndex("startWeek"));
		int startDay = returnCursor.getInt(returnCursor
				.getColumnIndex("startDay"));
		String startTime = returnCursor.getString(returnCursor
				.getColumnIndex("startTime"));
		int endInterval = returnCursor.getInt(returnCursor
				.getColumnIndex("endInterval"));
		int earlyTime = returnCursor.getInt(returnCursor
				.getColumnIndex("earlyTime"));
		int available = returnCursor.getInt(returnCursor
				.getColumnIndex("available"));
		int birthdayId = returnCursor.getInt(returnCursor
				.getColumnIndex("birthdayId"));
		mListArray.add(new ScheduleEntity(scheduleID, eventId, repeatType,
				calendarType, title, mark, isWholeDay, addTime, startYear,
				startMonth, startWeek, startDay, startTime, endInterval,
				earlyTime, available, birthdayId));
	}

	/**
	 * Closes the helper's open databases. Does nothing when dbHelper is null.
	 */
	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/**
	 * 获取指定日期的日程个数
	 * */
	public int countSchedulesForDate(SQLiteDatabase db, String startYear,
			String startMonth, String startDay, String nowTime, int eventId) {
		// Runs the full day query and counts the result, giving 0 when it returns null.
		ArrayList<ScheduleEntity> sArrayList = getSchedulesForDate(db,
				startYear, startMonth, startDay, nowTime, eventId);
		int counts = 0;
		if (sArrayList != null) {
			counts = sArrayList.size();
		}
		return counts;
	}

	/**
	 * 获取指定日期的指定顺序的日程
	 * */
	public ScheduleEntity getScheduleForDate(SQLiteDatabase db,
			String startYear, String startMonth, String startDay,
			String nowTime, int eventId, int eventPosition) {

		// Reruns the day query on each call. eventPosition must lie in 0..size-1, or ArrayList.get
		// throws IndexOutOfBoundsException. The result is null when the day has no rows.
		ArrayList<ScheduleEntity> sArrayList = getSchedulesForDate(db,
				startYear, startMonth, startDay, nowTime, eventId);
		ScheduleEntity schedule = null;
		if (sArrayList != null) {
			schedule = sArrayList.get(eventPosition);
		}
		return schedule;
	}

	/**
	 * 获取最早的日程开始日期
	 */
	public Map<String, Integer> getFirstScheduleDate(SQLiteDatabase db) {
		// Sorting by year, then month, then day and taking one row gives the earliest start. For
		// example, rows (2024,3,1) and (2023,12,25) yield 2023/12/25. The columns are then read by
		// position in select order.
		String sql = "SELECT distinct startYear,startMonth,startDay FROM schedule  order by startYear,startMonth,startDay limit 1";
		Cursor returnCursor = db.rawQuery(sql, null);
		Map<String, Integer> firstScheduleDate = new HashMap<String, Integer>();
		// When the table is empty the map stays empty rather than being null.
		if (returnCursor != null && returnCursor.moveToFirst()) {
			firstScheduleDate.put("startYear",returnCursor.getInt(0));
			firstScheduleDate.put("startMonth", returnCursor.getInt(1));
			firstScheduleDate.put("startDay",returnCursor.getInt(2));
		}
		if (returnCursor != null && !returnCursor.isClosed()) {
			returnCursor.close();
		}
		return firstScheduleDate;
	}

	/**
	 * 获取指定日期的日程列表，不区分日程表
	 */
	public ArrayList<ScheduleEntity> getSchedulesForDay(SQLiteDatabase db,
			String startYear, String startMonth, String startDay, String nowTime) {
		// Uses the same matching rules and the same eight bind values as getSchedulesForDate,
		// without the eventId filter. Returns null when nothing matches, and leaves the caller's
		// db open.
		ArrayList<ScheduleEntity> mListArray = new ArrayList<ScheduleEntity>();
		Log.v(TAG, "nowTimeyear" + startYear
				+ "month" + startMonth
				+ "day" + startDay + "nowTime"
				+ nowTime);
		/**
		 * 计算该日的周序
		 * */
		int dayOfWeek = lunarCalendar.getWeekday(Integer
				.parseInt(startYear),
				Integer.parseInt(startMonth),
				Integer.parseInt(startDay)
				);
		Cursor returnCursor = db.rawQuery("SELECT * FROM schedule WHERE  ((repeatType = 0 AND startYear = ? AND startMonth=?  AND startDay= ? )  OR (((repeatType = 1 )  OR (repeatType= 2  AND startWeek= ?)  OR (repeatType= 3  AND startDay= ? )   OR (repeatType= 4  AND startMonth= ? AND startDay= ?) )  and addTime <= ? ))", new String[] {
				startYear, startMonth,startDay,
				Integer.toString(dayOfWeek), startDay,startMonth, startDay,nowTime});

		while (returnCursor != null && returnCursor.moveToNext()) {
			int scheduleID = returnCursor.getInt(returnCursor
					.getColumnIndex("scheduleID"));
			int rowEventId = returnCursor.getInt(returnCursor
					.getColumnIndex("eventId"));
			int repeatType = returnCursor.getInt(returnCursor
					.getColumnIndex("repeatType"));
			int calendarType = returnCursor.getInt(returnCursor
					.getColumnIndex("calendarType"));
			String title = returnCursor.getString(returnCursor
					.getColumnIndex("title"));
			String mark = returnCursor.getString(returnCursor
					.getColumnIndex("mark"));
			int isWholeDay = returnCursor.getInt(returnCursor
					.getColumnIndex("isWholeDay"));
			// addTime必须是long类型读出
			long addTime = returnCursor.getLong(returnCursor
					.getColumnIndex("addTime"));
			int rowStartYear = returnCursor.getInt(returnCursor
					.getColumnIndex("startYear"));
			int rowStartMonth = returnCursor.getInt(returnCursor
					.getColumnIndex("startMonth"));
			int startWeek = returnCursor.getInt(returnCursor
					.getColumnIndex("startWeek"));
			int rowStartDay = returnCursor.getInt(returnCursor
					.getColumnIndex("startDay"));
			String startTime = returnCursor.getString(returnCursor
					.getColumnIndex("startTime"));
			int endInterval = returnCursor.getInt(returnCursor
					.getColumnIndex("endInterval"));
			int earlyTime = returnCursor.getInt(returnCursor
					.getColumnIndex("earlyTime"));
			int available = returnCursor.getInt(returnCursor
					.getColumnIndex("available"));
			int birthdayId = returnCursor.getInt(returnCursor
					.getColumnIndex("birthdayId"));
			ScheduleEntity schedule = new ScheduleEntity(
					scheduleID, rowEventId, repeatType, calendarType, title, mark,
					isWholeDay, addTime, rowStartYear, rowStartMonth, startWeek,
					rowStartDay, startTime, endInterval, earlyTime, available,
					birthdayId);
			// Logs each matched ID with its addTime, the value the query compared with nowTime.
			Log.v(TAG, "curTime" + scheduleID + " addTime" + addTime);
			mListArray.add(schedule);
		}

		if (returnCursor != null && !returnCursor.isClosed()) {
			returnCursor.close();
		}
		if (mListArray == null || mListArray.size() <= 0) {
			mListArray = null;
		}
		return mListArray;
	}

}
