/*
 * Schedules one-off and repeating reminders with AlarmManager. A new instance records the current
 * date and minute in static fields and in baseTime, and every later delay is measured against that
 * snapshot, so results are only as current as the instance's construction. Each schedule method
 * builds the target in a Calendar, subtracts the matching snapshot value, moves repeating targets
 * forward when they are not ahead, and hands the delay to setAlarm. setAlarm packs the reminder
 * into string extras that AlertReceiver reads back; cancelAlarm rebuilds a matching PendingIntent
 * from the same request code.
 */
package cc.qualevex.calendar.widget.alert;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cc.qualevex.calendar.data.ScheduleEntity;
import cc.qualevex.calendar.data.ScheduleQuery;
import cc.qualevex.calendar.data2.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class AlertScheduler {

	/**
	 * Durations in milliseconds. The arithmetic is done in int, and the largest value, TWO_WEEKS
	 * at 1,209,600,000, still fits.
	 */
	public static final long ONE_DAY = 1000 * 60 * 60 * 24;
	public static final long ONE_WEEK = 1000 * 60 * 60 * 24 * 7;
	public static final long TWO_DAYS = 1000 * 60 * 60 * 24 * 2;
	public static final long THREE_DAYS = 1000 * 60 * 60 * 24 * 3;
	public static final long FIVE_DAYS = 1000 * 60 * 60 * 24 * 5;
	public static final long TWO_WEEKS = 1000 * 60 * 60 * 24 * 14;
	public static final String ACTION_ALARM_SET = "cc.qualevex.action.ALARM_SET_ACTION";

	/**
	 * These are static, so every instance shares them and each constructor overwrites them; the
	 * private time helpers read them.
	 */
	private static int curYear;
	private static int curMonth;
	private static int curDay;
	private static int curWeekday;
	private static int curHour;
	private static int curMinute;

	/**
	 * Reused by scheduleOnce, scheduleDaily, scheduleWeekly and scheduleMonthly, each of which
	 * clears it first.
	 */
	private GregorianCalendar calendar = new GregorianCalendar();
	private ScheduleEntity schedule;
	/**
	 * Wall-clock time at construction; scheduleOnce measures against it.
	 */
	private long baseTime;

	public AlertScheduler() {
		curYear = calendar.get(Calendar.YEAR);
		curMonth = calendar.get(Calendar.MONTH) + 1;
		curDay = calendar.get(Calendar.DAY_OF_MONTH);
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so curWeekday runs from 0 to 6.
		curWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		curHour = calendar.get(calendar.HOUR_OF_DAY);
		curMinute = calendar.get(calendar.MINUTE);
		baseTime = System.currentTimeMillis();
	}

	/**
	 * 计算距离0时0分0秒的毫秒数
	 */
	private static long todayTimeMillis() {
		// After clear() only hour and minute are set, so the value is that clock time on the
		// epoch's first day in local time. It only makes sense next to a Calendar built the same
		// way, as in scheduleDaily.
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.HOUR_OF_DAY, curHour);
		calendar.set(Calendar.MINUTE, curMinute);
		long millis = calendar.getTimeInMillis();
		calendar.clear();
		return millis;
	}

	/**
	 * 按提醒类型返回对应提醒时间偏移量(毫秒)
	 */
	public static long reminderOffsetMillis(int alertType) {
		// Types 5 to 10 give one, two, three and five days, one week and two weeks; any other type
		// gives 0. Example: type 9 gives 604,800,000.
		return (alertType == 5) ? ONE_DAY : (alertType == 6) ? TWO_DAYS
				: (alertType == 7) ? THREE_DAYS : (alertType == 8) ? FIVE_DAYS
						: (alertType == 9) ? ONE_WEEK : (alertType == 10) ? TWO_WEEKS
								: 0;
	}

	/**
	 * Returns local midnight at the start of the given day. The month is 1-based, so 1 means
	 * January.
	 */
	public static long dateToMillis(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		long millis = calendar.getTimeInMillis();
		calendar.clear();
		return millis;
	}

	/**
	 * Formats the time and then slices the text, so values keep their zero padding: month 3 comes
	 * back as "03". Only year, month and day are kept.
	 */
	public static HashMap<String, String> toDateMap(long time) {
		Date d = new Date(time);
		GregorianCalendar g = new GregorianCalendar();
		g.setTime(d);
		String datestr = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
				.format(g.getTime());

		HashMap<String, String> date = new HashMap<String, String>();
		date.put("year", datestr.substring(0, 4));
		date.put("month", datestr.substring(5, 7));
		date.put("day", datestr.substring(8, 10));
		return date;
	}

	/**
	 * 按提醒类型提醒
	 */
	public void scheduleByType(Context context, int id, int scheduleType,
			int startYear, int startMonth, int weekday, int startDay,
			int startHour, int startMinute, String message) {
		// Types 0 to 4 are once, daily, weekly, monthly and yearly; any other type schedules
		// nothing. Daily passes zeros for the date and -1 for the weekday, because only hour and
		// minute drive its timing.
		if (scheduleType == 0) {
			scheduleOnce(context, id, 0, startYear, startMonth, -1, startDay,
					startHour, startMinute, message);
		} else if (scheduleType == 1) {
			scheduleDaily(context, id, 1, 0, 0, -1, 0, startHour, startMinute,
					message);
		} else if (scheduleType == 2) {
			scheduleWeekly(context, id, 2, startYear, startMonth, weekday,
					startDay, startHour, startMinute, message);
		} else if (scheduleType == 3) {
			scheduleMonthly(context, id, 3, startYear, startMonth, -1,
					startDay, startHour, startMinute, message);
		} else if (scheduleType == 4) {
			scheduleYearly(context, id, 4, startYear, startMonth, -1,
					startDay, startHour, startMinute, message);
		}
	}

	/**
	 * 用户安排一次提醒
	 */
	public long scheduleOnce(Context context, int alertId, int alertType,
			int alertYear, int alertMonth, int weekday, int alertDay,
			int alertHour, int alertMinute, String message) {
		// Seconds and milliseconds stay zero after clear(), so the target is a whole minute.
		calendar.clear();
		calendar.set(Calendar.YEAR, alertYear);
		calendar.set(Calendar.MONTH, alertMonth - 1);
		calendar.set(Calendar.DAY_OF_MONTH, alertDay);
		calendar.set(Calendar.HOUR_OF_DAY, alertHour);
		calendar.set(Calendar.MINUTE, alertMinute);
		// The delay is measured from baseTime, not from this call. A diff of zero or less sets no
		// alarm but is still returned.
		long diff = calendar.getTimeInMillis() - baseTime;
		if (diff > 0) {
			setAlarm(context, diff, alertId, alertType, alertYear, alertMonth,
					weekday, alertDay, alertHour, alertMinute, message);
		}
		calendar.clear();
		return diff;
	}

	/**
	 * 天天都要提醒
	 */
	public void scheduleDaily(Context context, int schedId, int scheduleType,
			int startYear, int startMonth, int weekday, int startDay,
			int startHour, int startMinute, String message) {
		calendar.clear();
		calendar.set(Calendar.HOUR_OF_DAY, startHour);
		calendar.set(Calendar.MINUTE, startMinute);
		// Both sides carry only hour and minute on the same base day, so the delay is the gap in
		// clock time. Example: at 14:30 a 09:00 reminder gives -5.5 h, and adding ONE_DAY makes
		// 18.5 h.
		long delay = calendar.getTimeInMillis() - todayTimeMillis();
		if (delay > 0) {
			setAlarm(context, delay, schedId, scheduleType, startYear,
					startMonth, weekday, startDay, startHour, startMinute,
					message);
		} else {
			setAlarm(context, delay + ONE_DAY, schedId, scheduleType,
					startYear, startMonth, weekday, startDay, startHour,
					startMinute, message);
		}
		calendar.clear();
	}

	/**
	 * 按星期提醒，星期天为一周的开始
	 */
	public void scheduleWeekly(Context context, int schedId, int alertType,
			int startYear, int startMonth, int weekDay, int startDay,
			int startHour, int startMinute, String message) {
		calendar.clear();
		calendar.set(Calendar.DAY_OF_WEEK, weekDay);
		calendar.set(Calendar.HOUR_OF_DAY, startHour);
		calendar.set(Calendar.MINUTE, startMinute);
		// Both instants come from cleared calendars set to a day of week, hour and minute, and
		// their difference is taken as the delay; a non-positive difference is pushed one week on.
		long diff = calendar.getTimeInMillis() - weekTimeMillis();
		if (diff > 0) {
			setAlarm(context, diff, schedId, alertType, startYear, startMonth,
					weekDay, startDay, startHour, startMinute, message);
		} else {
			setAlarm(context, diff + ONE_WEEK, schedId, alertType, startYear,
					startMonth, weekDay, startDay, startHour, startMinute,
					message);
		}
		calendar.clear();
	}

	/**
	 * 距离星期日0时0分0秒毫秒数
	 */
	private static long weekTimeMillis() {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.clear();
		calendar.set(Calendar.DAY_OF_WEEK, curWeekday);
		calendar.set(Calendar.HOUR_OF_DAY, curHour);
		calendar.set(Calendar.MINUTE, curMinute);
		long millis = calendar.getTimeInMillis();
		calendar.clear();
		return millis;
	}

	/**
	 * 按月提醒；若该月没有此日或提醒时间已过，则顺延到下个月
	 */
	public void scheduleMonthly(Context context, int schedId, int schedType,
			int toYear, int toMonth, int toWeek, int dayOfToMonth, int toHour,
			int toMinute, String message) {
		// A day the month lacks, such as 31 in April, or a time not after the stored current
		// minute, recurses into the next month. The recursion ends at the first month that has the
		// day and lies ahead.
		if (isValidDay(toYear, toMonth, dayOfToMonth)) {
			calendar.clear();
			calendar.set(Calendar.YEAR, toYear);
			calendar.set(Calendar.MONTH, toMonth - 1);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfToMonth);
			calendar.set(Calendar.HOUR_OF_DAY, toHour);
			calendar.set(Calendar.MINUTE, toMinute);
			long diff = calendar.getTimeInMillis() - monthTimeMillis();
			calendar.clear();
			if (diff > 0) {
				setAlarm(context, diff, schedId, schedType, toYear, toMonth,
						toWeek, dayOfToMonth, toHour, toMinute, message);
			} else {
				// For month 12 plus one, nextMonth gives year + 1 and wrapMonth gives 1.
				scheduleMonthly(context, schedId, schedType,
						nextMonth(toYear, toMonth + 1),
						wrapMonth(toMonth + 1), toWeek, dayOfToMonth, toHour,
						toMinute, message);
			}
		} else {
			scheduleMonthly(context, schedId, schedType,
					nextMonth(toYear, toMonth + 1), wrapMonth(toMonth + 1),
					toWeek, dayOfToMonth, toHour, toMinute, message);
		}
	}

	/**
	 * 当前时间（精确到分钟）的毫秒数
	 */
	private static long monthTimeMillis() {
		// Reads the static snapshot, so it gives the construction minute, not the time of the
		// call.
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.clear();
		calendar.set(Calendar.YEAR, curYear);
		calendar.set(Calendar.MONTH, curMonth - 1);
		calendar.set(Calendar.DAY_OF_MONTH, curDay);
		calendar.set(Calendar.HOUR_OF_DAY, curHour);
		calendar.set(Calendar.MINUTE, curMinute);
		long millis = calendar.getTimeInMillis();
		calendar.clear();
		return millis;
	}

	/**
	 * Takes the month that has already been incremented; only a value above 12 moves the year.
	 */
	private int nextMonth(int year, int nextMonth) {
		return nextMonth > 12 ? year + 1 : year;
	}

	private static int wrapMonth(int nextMonth) {
		return nextMonth > 12 ? nextMonth - 12 : nextMonth;
	}

	public void scheduleYearly(Context context, int schedId, int schedType,
			int startYear, int startMonth, int startWeek, int startDay,
			int startHour, int startMinute, String message) {
		// Runs the same forward search as scheduleMonthly, one year at a time. A day the month
		// lacks in that year moves to the next year, and the search ends at the first year whose
		// date lies ahead.
		if (isValidDay(startYear, startMonth, startDay)) {
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.clear();
			calendar.set(Calendar.YEAR, startYear);
			calendar.set(Calendar.MONTH, startMonth - 1);
			calendar.set(Calendar.DAY_OF_MONTH, startDay);
			calendar.set(Calendar.HOUR_OF_DAY, startHour);
			calendar.set(Calendar.MINUTE, startMinute);
			long diff = calendar.getTimeInMillis() - yearTimeMillis();
			calendar.clear();
			if (diff > 0) {
				setAlarm(context, diff, schedId, schedType, startYear,
						startMonth, startWeek, startDay, startHour,
						startMinute, message);
			} else {
				scheduleYearly(context, schedId, schedType, startYear + 1,
						startMonth, startWeek, startDay, startHour,
						startMinute, message);
			}
		} else {
			scheduleYearly(context, schedId, schedType, startYear + 1,
					startMonth, startWeek, startDay, startHour, startMinute,
					message);
		}
	}

	/**
	 * 当前时间（精确到分钟）的毫秒数
	 */
	private static long yearTimeMillis() {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.clear();
		calendar.set(Calendar.YEAR, curYear);
		calendar.set(Calendar.MONTH, curMonth - 1);
		calendar.set(Calendar.DAY_OF_MONTH, curDay);
		calendar.set(Calendar.HOUR_OF_DAY, curHour);
		calendar.set(Calendar.MINUTE, curMinute);
		long millis = calendar.getTimeInMillis();
		calendar.clear();
		return millis;
	}

	public static boolean isValidDay(int toYear, int toMonth, int toDay) {
		// getMonthDays receives a zero-based month here. A day passes when it is not above the
		// value returned.
		return toDay <= LunarCalendar.getSolarMonthDays(toYear, toMonth);
	}

	public void setAlarm(Context context, long wakeTime, int alertId,
			int alertType, int startYear, int startMonth, int startWeek,
			int startDay, int startHour, int startMinute, String message) {

		// Extras are strings because AlertReceiver parses each one with Integer.parseInt.
		Intent alertIntent = new Intent(context, AlertReceiver.class);
		alertIntent.setAction(ACTION_ALARM_SET);
		alertIntent.putExtra("scheduleID", Integer.toString(alertId));
		alertIntent.putExtra("remindID", Integer.toString(alertType));
		alertIntent.putExtra("startYear", Integer.toString(startYear));
		alertIntent.putExtra("startMonth", Integer.toString(startMonth));
		alertIntent.putExtra("startWeek", Integer.toString(startWeek));
		alertIntent.putExtra("startDay", Integer.toString(startDay));
		alertIntent.putExtra("startHour", Integer.toString(startHour));
		alertIntent.putExtra("startMinute", Integer.toString(startMinute));
		alertIntent.putExtra("title", message);
		// AlertReceiver reads these names; the alarm falls at the time itself, no lead time.
		alertIntent.putExtra("earlyTime", "0");

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// alertId is the request code, and FLAG_UPDATE_CURRENT replaces the extras of an equal
		// PendingIntent, so one alertId holds one alarm. AlarmManager.set also drops an earlier
		// alarm for the same PendingIntent.
		PendingIntent pi = PendingIntent.getBroadcast(context, alertId,
				alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// wakeTime is a delay that is added to the clock at this call; RTC_WAKEUP wakes the
		// device.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + wakeTime, pi);
	}

	public void cancelAlarm(Context context, int alertId, int alertType,
			int startYear, int startMonth, int startWeek, int startDay,
			int startHour, int startMinute, String message) {

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent alertIntent = new Intent(context, AlertReceiver.class);
		alertIntent.setAction(ACTION_ALARM_SET);
		alertIntent.putExtra("scheduleID", Integer.toString(alertId));
		alertIntent.putExtra("remindID", Integer.toString(alertType));
		alertIntent.putExtra("alertYear", Integer.toString(startYear));
		alertIntent.putExtra("alertMonth", Integer.toString(startMonth));
		alertIntent.putExtra("alertWeek", Integer.toString(startWeek));
		alertIntent.putExtra("alertDay", Integer.toString(startDay));
		alertIntent.putExtra("alertHour", Integer.toString(startHour));
		alertIntent.putExtra("alertMinute", Integer.toString(startMinute));
		alertIntent.putExtra("alertContent", message);
		// PendingIntent matching ignores extras, so the differing extra names here do not matter.
		// The action, the receiver class and the alertId request code pick the alarm to cancel.
		PendingIntent pi = PendingIntent.getBroadcast(context, alertId,
				alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(pi);
		System.out.println("已经成功取消" + alertId);
	}

	public void loadSchedule(Context context, int alertId) {
		AlarmScheduler alarmScheduler = new AlarmScheduler();
		ScheduleQuery query = new ScheduleQuery(context);
		// Stores the schedule with that id in the schedule field.
		schedule = query.getSchedule(alertId);
	}

	public void scheduleAll(Context context) {
		ScheduleQuery query = new ScheduleQuery(context);
		ArrayList<ScheduleEntity> list = query.getAllSchedules();
		if (list != null) {
			for (ScheduleEntity schedule : list) {

			}
		}
	}
}
