/*
 * Finds the next solar date, at a fixed 16:00, on which today's lunar date recurs later than the
 * captured current minute, searching lunar years forward up to 2048. The constructor stores the
 * current time in static fields, converts today to a lunar date and calls scheduleNextAlarm. That
 * method changes the shared lunar date in place and recurses one year at a time; its result is
 * only printed. Because every field it reads is static, scheduleNextAlarm must not run before a
 * constructor has filled lunarDate.
 */
package cc.qualevex.calendar.widget.alert;

import cc.qualevex.calendar.data.ScheduleEntity;
import cc.qualevex.calendar.data2.LunarCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class LunarAlarm {
    //现在日历
    private GregorianCalendar calendar= new GregorianCalendar();

    private  long createdAt;/* 创建时间*/

    private static int currentYear;/* 当前年*/

    private static int currentMonth;/* 当前月份*/

    private static int currentDay;/* 当前的一天*/

    private static int currentWeekday;// currentWeekday：平日，平日


    private static int currentHour;// currentHour：当前的小时

    private static int currentMinute;// currentMinute：当前分钟
    /**
     * Read below as {day, month, year, leap flag}: index 2 is the lunar year that
     * scheduleNextAlarm increments, and a nonzero index 3 becomes true for lunarToSolar.
     */
    private static int[] lunarDate;
    private static int[] solarInput;
    private static int ganzhiIndex;
    /**
     * Fixed at 16:00 by the constructor; every candidate date is tested at that time of day.
     */
    private static int alarmHour, alarmMinute;
    private ScheduleEntity schedule;

    public LunarAlarm() {
    /* 初始化日历数据   date初始化*/

        currentYear= calendar.get(Calendar.YEAR);
        currentMonth=calendar.get(Calendar.MONTH)+1;
        currentDay=calendar.get(Calendar.DAY_OF_MONTH);
        currentWeekday=calendar.get(Calendar.DAY_OF_WEEK)-1;
        currentHour=calendar.get(Calendar.HOUR_OF_DAY);
        currentMinute=calendar.get(Calendar.MINUTE);
        createdAt = System.currentTimeMillis();
        alarmHour = 16; alarmMinute = 00;

        solarInput = new int[3];
        solarInput[0] = currentDay; solarInput[1] = currentMonth; solarInput[2] = currentYear;
        lunarDate = new int[4];
        lunarDate = LunarCalendar.solarToLunar(solarInput[0],solarInput[1],solarInput[2]);
        ganzhiIndex = LunarCalendar.getGanzhiIndex(lunarDate[2]);
        scheduleNextAlarm();

    }

    /**
     * Each rejected year increments lunarDate[2] and recurses, so the depth is at most 2048 minus
     * the starting lunar year. lunarDate ends on the year found, or on 2048 when none qualifies.
     */
    public static void scheduleNextAlarm() {
        GregorianCalendar currentDate = new GregorianCalendar();

        // 逐年向后查找，直到农历 2048 年
        if (lunarDate[2] < 2048) {
            if (isDateReached(lunarDate[0], lunarDate[1], lunarDate[2], lunarDate[3])) {
                int[] solarNewDate;
                solarNewDate = LunarCalendar.lunarToSolar(lunarDate[0],lunarDate[1],lunarDate[2],lunarDate[3]==0? false:true);
                currentDate.clear();
                System.out.println("solarNewDate[2]" + solarNewDate[2]);
                System.out.println("solarNewDate[2]" + solarNewDate[1]);
                System.out.println("solarNewDate[2]" + solarNewDate[0]);
                currentDate.set(Calendar.YEAR, solarNewDate[2]);
                currentDate.set(Calendar.MONTH, solarNewDate[1] - 1);
                currentDate.set(Calendar.DAY_OF_MONTH, solarNewDate[0]);
                currentDate.set(Calendar.HOUR_OF_DAY,alarmHour);
                currentDate.set(Calendar.MINUTE,alarmMinute);
                // alarmMillis() is the captured current minute, so alarmTime is the gap from then
                // to the candidate 16:00. Example: constructed at 17:30, today's 16:00 gives a
                // negative gap and the search moves on to the next lunar year; constructed at
                // 09:00, it stops at once.
                long alarmTime = currentDate.getTimeInMillis() - alarmMillis();
                currentDate.clear();
                if (alarmTime > 00) {
                    System.out.println("alarmtime" + alarmTime);
                }else {
                    lunarDate[2] = lunarDate[2] + 1;
                    scheduleNextAlarm();
                }

            }else {
                lunarDate[2] = lunarDate[2] + 1;
                scheduleNextAlarm();
            }
        } else {
            return;
        }

    }
    /**
     * Rebuilds the time captured at construction, to the minute, not the time of the call, so a
     * long-lived instance compares against that earlier moment.
     */
    private static long alarmMillis(){
        GregorianCalendar calendar= new GregorianCalendar();
        calendar.clear();
        calendar.set(Calendar.YEAR,currentYear);
        calendar.set(Calendar.MONTH,currentMonth-1);
        calendar.set(Calendar.DAY_OF_MONTH,currentDay);
        calendar.set(Calendar.HOUR_OF_DAY,currentHour);
        calendar.set(Calendar.MINUTE,currentMinute);
        long millis = calendar.getTimeInMillis();
        calendar.clear();
        return millis;
    }
    /**
     * Returns true exactly when getLunarMonthDays(year, month) is at least tartgetDate.
     * scheduleNextAlarm passes the lunar day, month, year and leap flag in that order, so
     * tartgetDate receives the day.
     */
    private static boolean isDateReached(int tartgetDate, int year, int month, int date) {
        boolean dateReached = true;
        int calculatedTarget = LunarCalendar.getLunarMonthDays(year, month);
        int timeSet = LunarCalendar.getGanzhiIndex(month);
        if (calculatedTarget < tartgetDate) {
            dateReached = false;
        } else if (calculatedTarget >= tartgetDate) {
            dateReached = true;
        }
        return dateReached;
    }

}
