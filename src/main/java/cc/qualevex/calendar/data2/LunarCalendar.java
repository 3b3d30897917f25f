/*
 * Converts between solar dates and Chinese lunar dates by counting days from solar 1900-01-01.
 * toDayCount and fromDayCount handle the solar side. The per-year table, read through
 * getLeapMonth, getLunarMonthDays and getLeapMonthDays, is walked year by year and month by month
 * for the lunar side. A static block fills the derived name tables, the hour pillars and the joy
 * and wealth direction tables once, when the class loads. The other methods build labels, weekday
 * and distance text, and the month range query for the almanac DAO. Every table lookup expects a
 * lunar year from START_YEAR to END_YEAR.
 */
package cc.qualevex.calendar.data2;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;

import cc.qualevex.calendar.data.CalendarDao;

/**
 * The Chinese lunisolar calendar for the lunar years 1900 to 2049, the range the date wheels
 * offer, with the name tables and the almanac rules that the calendar screens use.
 *
 * Each entry of LUNAR_INFO, the published year data of the Chinese calendar, describes one lunar
 * year: bits 15..4 are months 1..12 (set for a 30-day month, clear for 29 days), bits 3..0 the
 * leap month (0 for none) and bit 16 the length of the leap month (set for 30 days). Lunar
 * 1900-01-01 is solar 1900-01-31.
 *
 * Conversions take and return their dates in day, month, year order, months counting from 1.
 */
public class LunarCalendar extends GregorianCalendar {
	private static final long serialVersionUID = 1L;

	public static final int START_YEAR = 1900;
	public static final int END_YEAR = 2049;

	/**
	 * One entry per lunar year, indexed by lunarYear - START_YEAR: 150 entries for 1900..2049. A
	 * year outside that range throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] LUNAR_INFO = {
		0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
		0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
		0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
		0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
		0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
		0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
		0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
		0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
		0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
		0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
		0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
		0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
		0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
		0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
		0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
	};

	/** Days from 1900-01-01 to 1900-01-31, the first day of lunar 1900. */
	private static final int LUNAR_EPOCH = 30;

	/**
	 * Lengths for a common year. getSolarMonthDays gives February 29 days in leap years.
	 */
	private static final int[] SOLAR_MONTH_DAYS = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	/** Lunar month names, 正月 to 腊月, as the month wheels and the lunar dates show them. */
	public static final String[] lunarMonths = { "正月", "二月", "三月", "四月", "五月", "六月", "七月",
			"八月", "九月", "十月", "冬月", "腊月" };
	/** The month numerals 一 to 十二, shown before 月. */
	public static final String[] lunarMonthNames = { "一", "二", "三", "四", "五", "六", "七", "八",
			"九", "十", "十一", "十二" };
	/** Lunar day names 初一 to 三十 as dates show them. */
	public static final String[] lunarDays = { "初一", "初二", "初三", "初四", "初五", "初六", "初七",
			"初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
			"廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十" };
	/** The day names of a 29-day month, for the day wheels. */
	public static final String[] shortMonthDays = new String[29];
	/** Lunar day names as the almanac maps of CalendarDateUtil key them (二十一 rather than 廿一). */
	public static final String[] dayKeys = new String[30];
	/**
	 * Zero-padded text filled by the static block: "00".."23" and "00".."59".
	 */
	public static final String[] HOURS = new String[24];
	public static final String[] MINUTES = new String[60];

	public static final String[] GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	public static final String[] ZHI = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };

	/** The hour pillar: [hour branch index][day stem index]; 甲 and 己 days start at 甲子. */
	public static final String[][] hourGanZhi = new String[12][10];

	/**
	 * For each day stem modulo 5: the joy god's direction ([0]) and the wealth god's ([1]) for
	 * each of the twelve hours, comma-separated, taken from the stem of the hour.
	 */
	public static final String[][] xiCaiDirections = new String[5][2];
	/**
	 * Indexed by the hour's stem modulo 5, so stems five apart share a direction.
	 */
	private static final String[] XI_BY_STEM = { "东北", "西北", "西南", "正南", "东南" };
	/**
	 * Indexed by the hour's stem divided by 2, so each pair of stems (甲乙, 丙丁 ...) shares a
	 * direction.
	 */
	private static final String[] CAI_BY_STEM = { "东北", "西南", "正北", "正东", "正南" };

	private static final String[] WEEKDAY_NAMES = { "星期日", "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六" };

	static {
		// The first 29 day names, up to 廿九, without 三十.
		System.arraycopy(lunarDays, 0, shortMonthDays, 0, 29);
		System.arraycopy(lunarDays, 0, dayKeys, 0, 30);
		// Only indexes 20..28 (廿一..廿九) are replaced: index 20 becomes 二十一, using
		// lunarMonthNames[0] as the numeral 一. Index 29 stays 三十 and 0..19 are unchanged.
		for (int i = 20; i < 29; i++) {
			dayKeys[i] = "二十" + lunarMonthNames[i - 20];
		}
		for (int i = 0; i < 24; i++) {
			HOURS[i] = twoDigits(i);
		}
		for (int i = 0; i < 60; i++) {
			MINUTES[i] = twoDigits(i);
		}
		for (int hour = 0; hour < 12; hour++) {
			for (int dayGan = 0; dayGan < 10; dayGan++) {
				// The hour stem starts from twice the day stem modulo 5 and advances one per hour.
				// A 乙 day (1) at 子 gives 2, so 丙子; a 己 day (5) gives 5 % 5 * 2 = 0, so 甲子, like 甲.
				hourGanZhi[hour][dayGan] = GAN[(dayGan % 5 * 2 + hour) % 10] + ZHI[hour];
			}
		}
		for (int row = 0; row < 5; row++) {
			StringBuilder xi = new StringBuilder();
			StringBuilder cai = new StringBuilder();
			for (int hour = 0; hour < 12; hour++) {
				// The stem of this hour for a day whose stem modulo 5 is row. For row 1 and hour 3
				// it is 5 (己), so joy is XI_BY_STEM[0] 东北 and wealth is CAI_BY_STEM[2] 正北.
				int gan = (row * 2 + hour) % 10;
				// A comma goes before every hour but the first, so each string holds exactly
				// twelve names.
				xi.append(hour == 0 ? "" : ",").append(XI_BY_STEM[gan % 5]);
				cai.append(hour == 0 ? "" : ",").append(CAI_BY_STEM[gan / 2]);
			}
			xiCaiDirections[row][0] = xi.toString();
			xiCaiDirections[row][1] = cai.toString();
		}
	}

	public LunarCalendar() {
		super();
	}

	// ---- lunar year data

	/** The leap month of a lunar year, or Integer.MIN_VALUE when it has none. */
	public static int getLeapMonth(int lunarYear) {
		// The low four bits hold the leap month. 0 is turned into Integer.MIN_VALUE so that it can
		// never equal a real month number 1..12.
		int leap = LUNAR_INFO[lunarYear - START_YEAR] & 0xf;
		return leap == 0 ? Integer.MIN_VALUE : leap;
	}

	/** Days of the leap month of a lunar year, 0 when it has none. */
	public static int getLeapMonthDays(int lunarYear) {
		if (getLeapMonth(lunarYear) == Integer.MIN_VALUE) {
			return 0;
		}
		// Bit 16 is read only when a leap month exists. Without that check, a year with no leap
		// month would still report 29 days.
		return (LUNAR_INFO[lunarYear - START_YEAR] & 0x10000) != 0 ? 30 : 29;
	}

	/** Days of the ordinary (not leap) lunar month 1..12. */
	public static int getLunarMonthDays(int lunarYear, int month) {
		// The mask moves down one bit per month: month 1 tests 0x8000 (bit 15) and month 12 tests
		// 0x10 (bit 4). Month must be 1..12, because 0 would test bit 16, the leap-month length.
		return (LUNAR_INFO[lunarYear - START_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	/**
	 * The twelve ordinary months plus the leap month, which adds 0 when the year has none.
	 */
	private static int lunarYearDays(int lunarYear) {
		int days = getLeapMonthDays(lunarYear);
		for (int month = 1; month <= 12; month++) {
			days += getLunarMonthDays(lunarYear, month);
		}
		return days;
	}

	/**
	 * The wheel item of the leap month in a 13-month list less one, which is the leap month less
	 * one: 闰五月 stands at item 5 and gives 4. Integer.MIN_VALUE when the year has none.
	 */
	public int getLeapMonthIndex(int lunarYear) {
		int leap = getLeapMonth(lunarYear);
		// Integer.MIN_VALUE passes through unchanged, so callers test for it as they do with
		// getLeapMonth.
		return leap == Integer.MIN_VALUE ? leap : leap - 1;
	}

	/** The name of the leap month, as 闰四月; empty when the year has none. */
	public String getLeapMonthLabel(int lunarYear) {
		int leap = getLeapMonth(lunarYear);
		return leap == Integer.MIN_VALUE ? "" : "闰" + lunarMonths[leap - 1];
	}

	/** The months of a lunar year in order, the leap month after its ordinary month. */
	public String[] getMonthNames(int lunarYear) {
		int leap = getLeapMonth(lunarYear);
		if (leap == Integer.MIN_VALUE) {
			// A copy, so a caller that changes the array leaves the shared table intact.
			return lunarMonths.clone();
		}
		String[] names = new String[13];
		for (int i = 0, month = 0; i < 13; i++) {
			// The leap label goes at index leap, right after its ordinary month. With leap 4,
			// indexes 0..3 are 正月..四月, 4 is 闰四月, and 5 is 五月.
			names[i] = i == leap ? getLeapMonthLabel(lunarYear) : lunarMonths[month++];
		}
		return names;
	}

	// ---- conversions

	/** Solar date to lunar: {day, month, year, 1 when the day is in the leap month else 0}. */
	public static int[] solarToLunar(int day, int month, int year) {
		// Days since lunar 1900-01-01, which is solar 1900-01-31, day count 30. Solar 1900-01-31
		// gives 0.
		int offset = (int) toDayCount(year, month, day) - LUNAR_EPOCH;
		int lunarYear = START_YEAR;
		// Whole lunar years are taken off while the rest covers them. The loop stops at END_YEAR,
		// so any remainder then stays in 2049.
		while (lunarYear < END_YEAR && offset >= lunarYearDays(lunarYear)) {
			offset -= lunarYearDays(lunarYear);
			lunarYear++;
		}
		int leap = getLeapMonth(lunarYear);
		int lunarMonth = 1;
		int isLeap = 0;
		// Months are taken off in calendar order, and the leap month is checked right after the
		// ordinary month it repeats.
		while (true) {
			int days = getLunarMonthDays(lunarYear, lunarMonth);
			if (offset < days) {
				break;
			}
			offset -= days;
			if (lunarMonth == leap) {
				days = getLeapMonthDays(lunarYear);
				// With leap 4, a rest that is still under the leap month's length once 四月 is used
				// up falls in 闰四月. The month number stays 4 and the flag is set.
				if (offset < days) {
					isLeap = 1;
					break;
				}
				offset -= days;
			}
			lunarMonth++;
		}
		// A rest of 0 is the first day of the month, so 1 is added.
		return new int[] { offset + 1, lunarMonth, lunarYear, isLeap };
	}

	/** Lunar date to solar: {day, month, year}. */
	public static int[] lunarToSolar(int day, int month, int year, boolean leapMonth) {
		// Starts at the solar day count of lunar 1900-01-01, so lunar 1900-01-01 gives
		// fromDayCount(30), solar 1900-01-31.
		long offset = LUNAR_EPOCH;
		for (int y = START_YEAR; y < year; y++) {
			offset += lunarYearDays(y);
		}
		int leap = getLeapMonth(year);
		for (int m = 1; m < month; m++) {
			offset += getLunarMonthDays(year, m);
			// A leap month follows its ordinary month, so it is counted whenever that month lies
			// wholly before the target.
			if (m == leap) {
				offset += getLeapMonthDays(year);
			}
		}
		// A leap date also skips the ordinary month of the same number. The flag is ignored when
		// the year's leap month is another month.
		if (leapMonth && month == leap) {
			offset += getLunarMonthDays(year, month);
		}
		return fromDayCount(offset + day - 1);
	}

	// ---- solar dates

	private static boolean leapYear(int year) {
		// Gregorian rule: 1900 is not a leap year, 2000 is.
		return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
	}

	/** Days of the solar month 1..12. */
	public static int getSolarMonthDays(int year, int month) {
		return month == 2 && leapYear(year) ? 29 : SOLAR_MONTH_DAYS[month - 1];
	}

	/** Days from 1900-01-01 to the solar date. */
	public static long toDayCount(int year, int month, int day) {
		// Whole years from 1900 are counted, then the months before this one, then the day. Solar
		// 1900-03-01 gives 31 + 28 + 0 = 59.
		long days = 0;
		for (int y = START_YEAR; y < year; y++) {
			days += leapYear(y) ? 366 : 365;
		}
		// Years before 1900 are subtracted, which gives a negative count.
		for (int y = year; y < START_YEAR; y++) {
			days -= leapYear(y) ? 366 : 365;
		}
		for (int m = 1; m < month; m++) {
			days += getSolarMonthDays(year, m);
		}
		return days + day - 1;
	}

	/** The solar date {day, month, year} that lies the given number of days after 1900-01-01. */
	private static int[] fromDayCount(long days) {
		// Expects a count of 0 or more. The whole years are taken off first, then the months, as
		// in toDayCount in reverse.
		int year = START_YEAR;
		while (days >= (leapYear(year) ? 366 : 365)) {
			days -= leapYear(year) ? 366 : 365;
			year++;
		}
		int month = 1;
		while (days >= getSolarMonthDays(year, month)) {
			days -= getSolarMonthDays(year, month);
			month++;
		}
		// A rest of 0 is the first of the month.
		return new int[] { (int) days + 1, month, year };
	}

	/** Day of the week of a solar date (month 1..12), 1 for Sunday as in Calendar.DAY_OF_WEEK; 1900-01-01 was a Monday. */
	public int getWeekday(int year, int month, int day) {
		// 1900-01-01 is count 0, giving (0 + 1) % 7 + 1 = 2, Monday. Count 6, 1900-01-07, gives 1,
		// Sunday.
		return (int) ((toDayCount(year, month, day) + 1) % 7) + 1;
	}

	public String getWeekdayName(int year, int month, int day) {
		return WEEKDAY_NAMES[getWeekday(year, month, day) - 1];
	}

	/** How far a date lies from another, as 今天, 3天后 or 3天前. */
	public String getApartDays(int year, int month, int day, int fromYear, int fromMonth, int fromDay) {
		// Both dates are turned into day counts, so the difference crosses months and years. Three
		// days ahead gives 3天后.
		long apart = toDayCount(year, month, day) - toDayCount(fromYear, fromMonth, fromDay);
		if (apart == 0) {
			return "今天";
		}
		return Math.abs(apart) + (apart > 0 ? "天后" : "天前");
	}

	/** The date as a map: year, month (0-based as given) and day. */
	public HashMap<String, Integer> getDateMap(int year, int month, int day) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put("year", year);
		map.put("month", month);
		map.put("day", day);
		return map;
	}

	/** The almanac rows of a solar month (0-based, as GregorianCalendar counts), one map a day. */
	public ArrayList<HashMap<String, String>> getMonthDays(SQLiteDatabase db, CalendarDao dao, int year,
			int month, HashMap<String, Integer> today) {
		// month is 0-based here. Year 2024 and month 1 give the prefix "202402" and the range
		// "20240201" to "20240229".
		String prefix = year + twoDigits(month + 1);
		return dao.queryDayMaps(db, prefix + "01", prefix + twoDigits(getSolarMonthDays(year, month + 1)));
	}

	// ---- almanac rules

	/** The branch hour (时辰) of a clock hour: 23 and 0 are 子 (0), 1 and 2 丑 (1) ... */
	public static int hourToIndex(int hour) {
		// Hour 23 gives 24 / 2 % 12 = 0 (子), hour 0 gives 0, hour 1 gives 1 (丑), and hour 22 gives
		// 11 (亥).
		return (hour + 1) / 2 % 12;
	}

	/** Index of a heavenly stem, 甲 0 to 癸 9; -1 for any other text. */
	public static int ganIndex(String stem) {
		for (int i = 0; i < GAN.length; i++) {
			if (GAN[i].equals(stem)) {
				return i;
			}
		}
		return -1;
	}

	/** The place of a lunar year in the sixty-year cycle, 甲子 being 0 (1984 gives 0). */
	public static int getGanzhiIndex(int lunarYear) {
		// 1984 gives 1980 % 60 = 0 and 1983 gives 59. Adding 60 before the second modulo keeps
		// years below 4 from giving a negative index.
		return ((lunarYear - 4) % 60 + 60) % 60;
	}

	/** Zero-padded to two digits: 3 gives "03". */
	public static String twoDigits(int value) {
		// Negative values are not padded: -3 gives "-3".
		return value < 10 && value >= 0 ? "0" + value : Integer.toString(value);
	}
}
