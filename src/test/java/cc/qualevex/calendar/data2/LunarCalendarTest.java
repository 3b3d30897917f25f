/*
 * Checks LunarCalendar's date conversions. solarToLunar(day, month, year) returns {day, month,
 * year, leap flag}, and lunarToSolar takes the same fields back with the flag as a boolean. The
 * first test pins known leap months, new years and the table's first day. The second round-trips
 * every solar day from that first day to the end of 2049 and checks each weekday on the way.
 */
package cc.qualevex.calendar.data2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Solar and lunar dates across leap months and year boundaries, over the wheels' whole range. */
public class LunarCalendarTest {

	@Test
	public void leapMonthsAndYearBoundaries() {
		// 2020 has 闰四月 after 四月: 2020-05-22 is 四月三十, 2020-05-23 闰四月初一.
		assertArrayEquals(new int[] { 30, 4, 2020, 0 }, LunarCalendar.solarToLunar(22, 5, 2020));
		assertArrayEquals(new int[] { 1, 4, 2020, 1 }, LunarCalendar.solarToLunar(23, 5, 2020));
		// The flag chooses between the leap month and the regular month of the same number: true
		// gives the leap month, and false with the next number gives the month after it.
		assertArrayEquals(new int[] { 23, 5, 2020 }, LunarCalendar.lunarToSolar(1, 4, 2020, true));
		assertArrayEquals(new int[] { 21, 6, 2020 }, LunarCalendar.lunarToSolar(1, 5, 2020, false));
		// New year: 2026-02-16 is 腊月廿九 of 2025, 2026-02-17 正月初一 of 2026.
		assertArrayEquals(new int[] { 29, 12, 2025, 0 }, LunarCalendar.solarToLunar(16, 2, 2026));
		assertArrayEquals(new int[] { 1, 1, 2026, 0 }, LunarCalendar.solarToLunar(17, 2, 2026));
		// 2027's new moon falls just before midnight: 2027-02-06 is already 正月初一.
		assertArrayEquals(new int[] { 1, 1, 2027, 0 }, LunarCalendar.solarToLunar(6, 2, 2027));
		// The first day of the table.
		assertArrayEquals(new int[] { 1, 1, 1900, 0 }, LunarCalendar.solarToLunar(31, 1, 1900));
		// A leap year's month wheel: 闰二月 of 2023 stands after 二月, at item 2.
		LunarCalendar calendar = new LunarCalendar();
		// In a leap year the month wheel has an extra item: the leap month sits at item 2, while
		// getLeapMonthIndex returns 1.
		assertEquals("闰二月", calendar.getMonthNames(2023)[2]);
		assertEquals(1, calendar.getLeapMonthIndex(2023));
		// For 2024 the test expects no leap month, reported as Integer.MIN_VALUE.
		assertEquals(Integer.MIN_VALUE, LunarCalendar.getLeapMonth(2024));
	}

	@Test
	public void everyDayGoesThereAndBack() {
		int weekday = 4; // 1900-01-31 was a Wednesday, 1 being Sunday
		for (int year = 1900; year <= 2049; year++) {
			for (int month = 1; month <= 12; month++) {
				for (int day = 1; day <= LunarCalendar.getSolarMonthDays(year, month); day++) {
					// Days before the table's first day are skipped; the weekday counter starts
					// there.
					if (year == 1900 && month == 1 && day < 31) {
						continue;
					}
					int[] lunar = LunarCalendar.solarToLunar(day, month, year);
					// The leap flag comes back as 1 or 0 and is turned into the boolean
					// lunarToSolar takes.
					int[] solar = LunarCalendar.lunarToSolar(lunar[0], lunar[1], lunar[2], lunar[3] == 1);
					assertArrayEquals(year + "-" + month + "-" + day, new int[] { day, month, year }, solar);
					assertEquals(weekday, new LunarCalendar().getWeekday(year, month, day));
					// weekday % 7 + 1 cycles through 1 to 7, so 7 goes back to 1.
					weekday = weekday % 7 + 1;
				}
			}
		}
	}
}
