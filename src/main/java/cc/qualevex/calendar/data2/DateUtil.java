/*
 * Converts year, month, day and optionally hour and minute to epoch milliseconds and back, using a
 * new GregorianCalendar in the device's default time zone, and formats durations as Chinese day,
 * hour and minute text. Each conversion clears the calendar first, so any field not set, including
 * seconds and milliseconds, is zero. Each conversion also subtracts one from the 1-based month
 * because Calendar.MONTH counts from 0. The comparison and difference methods all go through the
 * private dateTimeToMillis, and formatDurationLabel falls back to formatDuration for values that
 * are not one of the preset constants.
 */
package cc.qualevex.calendar.data2;

import cc.qualevex.calendar.data.DateInfo;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateUtil {
	
	
	/**
	 * Each product is computed in int before widening to long and fits, the largest being
	 * 1000*60*60*24 = 86,400,000. formatDurationLabel tests durations for exact equality with
	 * these values.
	 */
	public static final long HALF_HOUR_MILLIS = 1000*60*30;
	    public static final long HOUR_MILLIS = 1000*60*60;
	    public static final long TWO_HOURS_MILLIS = 1000*60*60*2;
	    public static final long THREE_HOURS_MILLIS = 1000*60*60*3;
	    public static final long FIVE_HOURS_MILLIS = 1000*60*60*5;
	    public static final long DAY_MILLIS = 1000*60*60*24;
	
	/**
	 * True when local midnight at the start of the given day is strictly after now, so today's
	 * date already counts as not in the future.
	 */
	public static boolean isFutureDate(int year, int month, int day) {
        long now = System.currentTimeMillis();
        GregorianCalendar calendar = new GregorianCalendar();
        // A new GregorianCalendar starts at the current time; clear() resets every field so the
        // unset hour, minute, second and millisecond become zero.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        long startMillis = calendar.getTimeInMillis();
        calendar.clear();
        return startMillis > now;
    }
	
	/**
	 * Same test as isFutureDate, but the lunar year, month and day are first turned into a solar
	 * date by lunarToSolar.
	 */
	public static boolean isFutureLunarDate(int year, int month, int day) {
        // converted date as {day, month, year}
        int[] solarDate = LunarCalendar.lunarToSolar(day, month, year, false);
        long now = System.currentTimeMillis();
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.clear();
        calendar.set(Calendar.YEAR, solarDate[2]);
        calendar.set(Calendar.MONTH, solarDate[1] - 1);
        calendar.set(Calendar.DAY_OF_MONTH, solarDate[0]);
        long startMillis = calendar.getTimeInMillis();
        calendar.clear();
        return startMillis > now;
    }
	
	public static int yearsSince(final int year, final int month, final int day) {
        final long now = System.currentTimeMillis();
        final GregorianCalendar calendar = new GregorianCalendar();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        final long eventStart = calendar.getTimeInMillis();
        calendar.clear();
        // Counts whole 365-day spans from local midnight of the given day to now, using integer
        // division, with no special handling of leap days. Example: 730 days ago gives 2 and 729
        // days ago gives 1. A future date gives zero or a negative value, because the division
        // truncates toward zero.
        int age = (int) Math.floor((now - eventStart) / 1000 / 3600 / 24 / 365);
        return age;
    }
	
	/**
	 * Splits a positive duration into whole days, then hours of the remainder, then minutes of
	 * what is left, dropping any leftover seconds and omitting zero units. Example: 90,061,000 ms
	 * is 1 day with 3,661,000 ms left, which is 1 hour with 61,000 ms left, which is 1 minute,
	 * giving "1天1小时1分钟". Zero, negative and sub-minute inputs give an empty string.
	 */
	public static String formatDuration(long durationMillis) {
		int hours, days, minutes;
		StringBuffer temp = new StringBuffer();
		if (durationMillis > 0) {
			days = (int) Math.floor(durationMillis / DAY_MILLIS);
			hours = (int) Math.floor((durationMillis - (days * DAY_MILLIS))
					/ HOUR_MILLIS);
			minutes = (int) Math.floor((durationMillis - (days * DAY_MILLIS) - hours
					* HOUR_MILLIS)
					/ (1000 * 60));
			if (days > 0) {
				temp.append(Integer.toString(days) + "天");
			}
			if (hours > 0) {
				temp.append(Integer.toString(hours) + "小时");
			}
			if (minutes > 0) {
				temp.append(Integer.toString(minutes) + "分钟");
			}
		}
		return temp.toString();
	}
	
	/**
	 * Adds millis to a local date-time and reads the fields back, so overflow carries across
	 * hours, days, months and years. Example: 23:45 on a month's last day plus HALF_HOUR_MILLIS
	 * gives day 1 of the next month, hour 0, minute 15. The hour is stored through setWeekday and
	 * the minute through setLunarDay.
	 */
	public static DateInfo addMillisToDateTime(final int startYear,
            final int startMonth, final int startDay, final int startHour,
            final int startMinute, final long millis) {

        final GregorianCalendar calendar = new GregorianCalendar();
        calendar.clear();
        calendar.set(Calendar.YEAR, startYear);
        calendar.set(Calendar.MONTH, startMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, startDay);
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.MINUTE, startMinute);
        final long startMillis = calendar.getTimeInMillis();
        calendar.clear();

        calendar.setTimeInMillis(startMillis + millis);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH) + 1; // January = 0
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        calendar.clear();

        DateInfo dateInfo = new DateInfo();
        dateInfo.setYear(year);
        dateInfo.setMonth(month);
        dateInfo.setDay(day);
        dateInfo.setWeekday(hour);
        dateInfo.setLunarDay(minute);
        return dateInfo;
    }

    /**
     * 返回指定日期距离当前的毫秒差
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static long millisUntilDate(final int year, final int month, final int day) {
        GregorianCalendar calendar = new GregorianCalendar();
        long today = System.currentTimeMillis();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // The target is local midnight at the start of that day, so today's date or any earlier
        // day gives a negative value.
        long millisUntilDate = calendar.getTimeInMillis()
                - today;
        calendar.clear();
        return millisUntilDate;
    }
    
    /**
     * 组1的第一个日期时间参数firstMillis距离当前时间的毫秒数 小于 组二 的第一个日期时间参数secondMillis 距离当前时间的毫秒数
     * @param years1
     * @param months1
     * @param days1
     * @param hour1
     * @param minute1
     * @param years2
     * @param months2
     * @param days2
     * @param hour2
     * @param minute2
     * @return
     */
    public static boolean isLaterDateTime(final int years1, final int months1,
            final int days1, final int hour1, final int minute1,
            final int years2, final int months2, final int days2,
            final int hour2, final int minute2) {
        // True only when the second date-time is strictly after the first; equal moments give
        // false. Both sides have zero seconds, so the comparison is at minute precision.
        long firstMillis = DateUtil.dateTimeToMillis(years1, months1, days1, hour1, minute1);
        long secondMillis = DateUtil.dateTimeToMillis(years2, months2, days2, hour2, minute2);
        long millisDiff = secondMillis - firstMillis;
        return millisDiff > 0;
        
    }
    
    
    /**
     * Returns the signed gap, second minus first. Example: 10:00 to 11:30 on the same day gives
     * 5,400,000.
     */
    public static long diffDateTimeMillis(final int years1, final int months1,
            final int days1, final int hour1, final int minute1,
            final int years2, final int months2, final int days2,
            final int hour2, final int minute2) {
        long firstMillis = DateUtil.dateTimeToMillis(years1, months1, days1, hour1, minute1);
        long secondMillis = DateUtil.dateTimeToMillis(years2, months2, days2, hour2, minute2);
        long millisDiff = secondMillis - firstMillis;
        return millisDiff;
    }
    
    /**
     * Only an exact match on a preset constant gets a fixed label with the 时长 prefix. Any other
     * value goes to formatDuration and has no prefix: 2,700,000 ms gives "45分钟", and zero or a
     * negative value gives an empty string.
     */
    public static String formatDurationLabel(final long duration) {
        String durationLabel = null;
        if (duration == HALF_HOUR_MILLIS) {
            durationLabel = "时长： 30分钟";
        } else if (duration == HOUR_MILLIS) {
            durationLabel = "时长： 1小时";
        } else if (duration == TWO_HOURS_MILLIS) {
            durationLabel = "时长： 2小时";
        } else if (duration == THREE_HOURS_MILLIS) {
            durationLabel = "时长： 3小时";
        } else if (duration == FIVE_HOURS_MILLIS) {
            durationLabel = "时长： 5小时";
        } else if (duration == DAY_MILLIS) {
            durationLabel = "时长： 1天";
        } else {
            durationLabel = DateUtil.formatDuration(duration);
        }
        return durationLabel;
    }
    
    /**
     * Same conversion as dateTimeToMillis, then adds durationMillis, which may be negative to move
     * backwards.
     */
    public static long shiftDateTimeMillis(final int years1, final int months1,
            final int days1, final int hour1, final int minute1, final long  durationMillis) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.clear();
        calendar.set(Calendar.YEAR, years1);
        calendar.set(Calendar.MONTH, months1 - 1);
        calendar.set(Calendar.DAY_OF_MONTH, days1);
        calendar.set(Calendar.HOUR_OF_DAY, hour1);
        calendar.set(Calendar.MINUTE, minute1);
        long millis = calendar.getTimeInMillis();
        calendar.clear();
        return millis + durationMillis;
    }
    
    /**
     * Shared converter for the comparison methods: default time zone, 1-based month, seconds and
     * milliseconds zero.
     */
    private static long dateTimeToMillis(final int years1, final int months1,
            final int days1, final int hour1, final int minute1) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.clear();
        calendar.set(Calendar.YEAR, years1);
        calendar.set(Calendar.MONTH, months1 - 1);
        calendar.set(Calendar.DAY_OF_MONTH, days1);
        calendar.set(Calendar.HOUR_OF_DAY, hour1);
        calendar.set(Calendar.MINUTE, minute1);
        long millis = calendar.getTimeInMillis();
        calendar.clear();
        return millis;
    }
    
    public void inspectCalendar(final long millis) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.clear();
        calendar.setTimeInMillis(millis);
        
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
      
        calendar.clear();
    }
}
