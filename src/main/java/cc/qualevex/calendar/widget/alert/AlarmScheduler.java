/*
 * Turns a schedule's date, time and coded lead time into one wake-up alarm per schedule id,
 * delivered to AlertReceiver as a broadcast whose extras carry the schedule's fields as strings.
 * dispatchAlarm and scheduleSimpleAlarm decode the lead time with getIntervalMillis and pick a
 * scheduling method by repeat type. Each of those methods builds the event instant in the shared
 * calendar, subtracts the lead and hands the result to registerAlarm. cancelAlarm rebuilds a
 * matching PendingIntent to remove an alarm, and scheduleById loads a stored schedule to cancel by
 * id. A constructor must run before scheduleSimpleAlarm, which reads the static current year the
 * constructor stores.
 */
package cc.qualevex.calendar.widget.alert;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cc.qualevex.calendar.data.ScheduleEntity;
import cc.qualevex.calendar.data.ScheduleQuery;
import cc.qualevex.calendar.data2.LunarCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class AlarmScheduler {
    private static final String TAG = AlarmScheduler.class.getSimpleName();
  
    /**
     * 86,400,000 ms; the product is computed in int and fits, since the largest int is
     * 2,147,483,647.
     */
    public static final long DAY_MILLIS= 1000*60*60*24;/* 一天 */


    /**
     * 604,800,000 ms, still below the int limit, so computing it in int does not overflow.
     */
    public static final long WEEK_MILLIS=1000*60*60*24*7;/* 一周 */


    /**
     * Set on both the registering and the cancelling Intent; alarms are matched by action,
     * component and request code, not extras, so the two must agree for cancelAlarm to find the
     * alarm.
     */
    public static final String ALARM_ACTION="cc.qualevex.action.ALARM_SET_ACTION";


    /**
     * One calendar reused by every scheduling method; each clears it before setting fields so
     * nothing left from an earlier call leaks into a new alarm time, and clears it again
     * afterwards.
     */
    private GregorianCalendar calendar= new GregorianCalendar();

    private  long createdAt;/* 创建时间*/

    /**
     * Static like the other current fields: every constructor overwrites them, so all instances
     * see the time of the latest construction.
     */
    private static int currentYear;/* 当前年*/

    /**
     * 1 to 12: Calendar's zero-based month plus one.
     */
    private static int currentMonth;/* 当前月份*/

    private static int currentDay;/* 当前的一天*/

    /**
     * 0 for Sunday through 6 for Saturday, from DAY_OF_WEEK minus one.
     */
    private static int currentWeekday;// currentWeekday：平日，平日


    private static int currentHour;// currentHour：当前的小时

    private static int currentMinute;// currentMinute：当前分钟

    /**
     * Set by scheduleById to the entity it loaded and kept after the call.
     */
    private ScheduleEntity schedule;
    /**
     * Captures the current date and time into the static fields; scheduleSimpleAlarm starts its
     * year search from the currentYear stored here.
     */
    public AlarmScheduler() {
    /* 初始化日历数据   date初始化*/


        currentYear= calendar.get(Calendar.YEAR);
        currentMonth=calendar.get(Calendar.MONTH)+1;
        currentDay=calendar.get(Calendar.DAY_OF_MONTH);
        currentWeekday=calendar.get(Calendar.DAY_OF_WEEK)-1;
        currentHour=calendar.get(Calendar.HOUR_OF_DAY);
        currentMinute=calendar.get(Calendar.MINUTE);
        createdAt=System.currentTimeMillis();
    }
    /**
     * Any code outside 1 to 10, including 0, leaves the result at 0, so the alarm fires at the
     * event time itself. Example: code 6 gives 2*24*60*60*1000 = 172,800,000 ms.
     */
    private long getIntervalMillis(int intervalType) {

        long intervalMillis = 0;

        switch (intervalType)
        {
               case 1://1：5分钟前
                   // The leading long cast makes the whole product long arithmetic; even code 10's
                   // 1,209,600,000 fits in an int, but the cast keeps larger spans from wrapping.
                   intervalMillis = (long)5*60*1000;
                   break;
               case 2://2：10分钟前
                   intervalMillis = (long)10*60*1000;
                   break;
                case 3://3：半个小时前
                    intervalMillis = (long)30*60*1000;
                    break;
                case 4://4：一个小时前
                    intervalMillis = (long)60*60*1000;
                    break;
                case 5://5：1天前
                    intervalMillis = (long)1*24*60*60*1000;
                    break;
               case 6://6：2天前
                   intervalMillis = (long)2*24*60*60*1000;
                   break;
               case 7://7：3天前
                   intervalMillis = (long)3*24*60*60*1000;
                   break;
               case 8://8：5天前
                   intervalMillis = (long)5*24*60*60*1000;
                   break;
               case 9://9：一周前
                   intervalMillis = (long)7*24*60*60*1000;
                   break;
               case 10://10：两周前
                   intervalMillis = (long)2*7*24*60*60*1000;
                   break;
        }

        return intervalMillis;

    }
    //简单日程提前
    public void scheduleSimpleAlarm(Context context, int scheduleId, int calendarType, int earlyTime,int startYear, int startMonth, int startDay, int hourOfDay,int minute, String title) {
        // The request code is the birthday's id, so each birthday keeps its own alarm and
        // scheduleById cancels it.
        long earlyMillis = getIntervalMillis(earlyTime);
        // The next coming birthday whose reminder is still ahead; startYear (the birth year, or -1)
        // is not used. calendarType 0 takes the date as solar. Otherwise startMonth and startDay are a
        // lunar month and day, converted again for each year from last year's, which may still be
        // ahead in January.
        int[] solarUpdateDate;
        // Starts one year back. Each pass sets the candidate with seconds and millis zeroed by
        // clear(), so after the loop solarUpdateDate holds the first date whose alarm time is
        // strictly after now. Example: on 10 March 2024, with solar 5 January 09:00 and code 5,
        // the 2023 and 2024 alarms on 4 January are past, and 4 January 2025 09:00 ends the loop.
        int year = currentYear - 1;
        do {
            // lunarToSolar's result is read as {day, month, year} with a 1-based month, the same
            // order the solar branch builds; its last argument is always false here.
            solarUpdateDate = calendarType == 0 ? new int[] {startDay, startMonth, year} : LunarCalendar.lunarToSolar(startDay,startMonth,year,false);
            calendar.clear();
            calendar.set(solarUpdateDate[2], solarUpdateDate[1] - 1, solarUpdateDate[0], hourOfDay, minute);
            year++;
        } while (calendar.getTimeInMillis() - earlyMillis <= System.currentTimeMillis());
        // scheduleRepeatFour rebuilds the same instant from these fields and subtracts earlyMillis
        // again, so the alarm lands on the time the loop tested.
        scheduleRepeatFour(context,scheduleId,4,earlyMillis,solarUpdateDate[2],solarUpdateDate[1],-1,solarUpdateDate[0],hourOfDay,minute,title);

    }
    //提前分发
    public void dispatchAlarm(Context context, int scheduleId, int repeatType, int earlyTime,
                              int startYear, int startMonth, int startWeek, int startDay,
                              int hourOfDay, int minute,
                              String title) {
        // Repeat types 0 to 4 each go to their own method, and any other value registers nothing.
        // Only type 2 forwards startWeek; the others pass -1. The five targets compute the alarm
        // the same way and differ only in the repeatType stored in the Intent and in what they
        // log.
        long earlyMillis = getIntervalMillis(earlyTime);
        if (repeatType == 0)
            scheduleAlert(context,scheduleId,0,earlyMillis,startYear,startMonth,-1,startDay,hourOfDay,minute,title);
        else if (repeatType == 1)
            scheduleAlertWithLog(context,scheduleId,1,earlyMillis,startYear,startMonth,-1,startDay,hourOfDay,minute,title);
        else if (repeatType == 2)
            scheduleRepeatTwo(context,scheduleId,2,earlyMillis,startYear,startMonth,startWeek,startDay,hourOfDay,minute,title);
        else if (repeatType == 3) {
            scheduleRepeatThree(context,scheduleId,3,earlyMillis,startYear,startMonth,-1,startDay,hourOfDay,minute,title);
        } else if (repeatType == 4) {
            scheduleRepeatFour(context,scheduleId,4,earlyMillis,startYear,startMonth,-1,startDay,hourOfDay,minute,title);

        }
    }

    /**
     * 设置定时提醒
     * @param context
     * @param scheduleId
     * @param repeatType   重复类型
     * @param timeInMillis 提前时间(MS)
     * @param startYear
     * @param startMonth
     * @param startDay
     * @param hourOfDay
     * @param minute
     * @param title
     */
    public void scheduleAlert(Context context,int scheduleId, int repeatType, long timeInMillis,
                              int startYear, int startMonth,int startWeek, int startDay,
                              int hourOfDay, int minute,
                              String title) {
        // clear() first leaves seconds and milliseconds at zero; the month is turned from 1-based
        // into Calendar's 0-based. The calendar is lenient by default, so an out-of-range day
        // rolls forward: 30 February 2023 becomes 2 March.
        calendar.clear();
        calendar.set(Calendar.YEAR, startYear);
        calendar.set(Calendar.MONTH, startMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, startDay);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // Event time minus the lead: with code 3 and a 09:00 event this is 08:30. A time already
        // past is passed on unchanged, and AlarmManager delivers such an alarm at once.
        long alarmTime = calendar.getTimeInMillis() - timeInMillis;
        calendar.clear();
        registerAlarm(context, alarmTime, scheduleId, repeatType,
                startYear, startMonth,startWeek,startDay, hourOfDay, minute,
                title,timeInMillis);
        Log.d(TAG, "alert time=" + alarmTime);
    }
    /**
     * Same computation as scheduleAlert; here the log line is written before registration and
     * includes the current time for comparison.
     */
    public void scheduleAlertWithLog(Context context,int scheduleId, int repeatType, long timeInMillis,
                              int startYear, int startMonth,int startWeek, int startDay,
                              int hourOfDay, int minute,
                              String title) {
        calendar.clear();
        calendar.set(Calendar.YEAR, startYear);
        calendar.set(Calendar.MONTH, startMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, startDay);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        long alarmTime = calendar.getTimeInMillis() - timeInMillis;
        calendar.clear();
        Log.d(TAG, "alert time=" + alarmTime + " now time="+System.currentTimeMillis());
        registerAlarm(context, alarmTime, scheduleId, repeatType,
                startYear, startMonth,startWeek,startDay, hourOfDay, minute,
                title,timeInMillis);
    }
    /**
     * 设置定时提醒
     * @param context
     * @param scheduleId
     * @param repeatType   重复类型
     * @param timeInMillis 提前时间(MS)
     * @param startYear
     * @param startMonth
     * @param startDay
     * @param hourOfDay
     * @param minute
     * @param title
     */
    public void scheduleRepeatTwo(Context context,int scheduleId, int repeatType, long timeInMillis,
                                  int startYear, int startMonth, int startWeek,int startDay,
                                 int hourOfDay, int minute,
                                 String title) {
        // Computes the alarm like scheduleAlert, without logging; dispatchAlarm reaches it for
        // type 2, the one route that carries a real startWeek into the Intent.
        calendar.clear();
        calendar.set(Calendar.YEAR, startYear);
        calendar.set(Calendar.MONTH, startMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, startDay);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        long alarmTime = calendar.getTimeInMillis() - timeInMillis;
        calendar.clear();
        registerAlarm(context, alarmTime, scheduleId, repeatType,
                startYear, startMonth,startWeek,startDay, hourOfDay, minute,
                title,timeInMillis);
    }
    public void scheduleRepeatThree(Context context,int scheduleId, int repeatType, long timeInMillis,
                                    int startYear, int startMonth, int startWeek,int startDay,
                                  int hourOfDay, int minute,
                                  String title){
        calendar.clear();
        calendar.set(Calendar.YEAR, startYear);
        calendar.set(Calendar.MONTH, startMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, startDay);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        long alarmTime = calendar.getTimeInMillis() - timeInMillis;
        calendar.clear();
        registerAlarm(context, alarmTime, scheduleId, repeatType,
                startYear, startMonth,startWeek,startDay, hourOfDay, minute,
                title,timeInMillis);
    }

    /**
     * Returns year + 1 when month exceeds 12, otherwise year; the month is not changed, so (2024,
     * 13) gives 2025 and the caller must still turn 13 into 1.
     */
    public int carryYear(int year,int month){
        if (month>12){
            return year+1;
        }else {
            return year;
        }
    }

    /**
     * Reached for repeat type 4 both from dispatchAlarm and from scheduleSimpleAlarm once it has
     * picked the next future date.
     */
    public void scheduleRepeatFour(Context context,int scheduleId, int repeatType, long timeInMillis,
                                   int startYear, int startMonth, int startWeek,int startDay,
                                  int hourOfDay, int minute,
                                  String title){
        calendar.clear();
        calendar.set(Calendar.YEAR, startYear);
        calendar.set(Calendar.MONTH, startMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, startDay);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        long alarmTime = calendar.getTimeInMillis() - timeInMillis;
        calendar.clear();
        registerAlarm(context, alarmTime, scheduleId, repeatType,
                startYear, startMonth,startWeek,startDay, hourOfDay, minute,
                title,timeInMillis);
    }
    /**
     * Every extra is stored as a String, earlyTime included, so the receiver has to parse them
     * back. With scheduleId as the request code and FLAG_UPDATE_CURRENT, a second registration for
     * the same id matches the existing PendingIntent, because Intent matching ignores extras. That
     * registration replaces the extras and resets the alarm time.
     */
    public void registerAlarm(Context context, long alarmTime, int scheduleId, int repeatType,
                              int startYear, int startMonth, int startWeek,int startDay,
                              int hourOfDay, int minute,
                              String reason,long earlyTime) {
        AlarmManager alertManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlertReceiver.class);
        intent.setAction(ALARM_ACTION);
        intent.putExtra("scheduleID", Integer.toString(scheduleId));
        intent.putExtra("repeatType", Integer.toString(repeatType));
        intent.putExtra("startYear", Integer.toString(startYear));
        intent.putExtra("startMonth",Integer.toString(startMonth));
        intent.putExtra("startWeek",Integer.toString(startWeek));
        intent.putExtra("startDay",Integer.toString(startDay));
        intent.putExtra("startHour",Integer.toString(hourOfDay));
        intent.putExtra("startMinute",Integer.toString(minute));
        intent.putExtra("title", reason);
        intent.putExtra("earlyTime", Long.toString(earlyTime));
        // RTC_WAKEUP reads alarmTime as wall-clock epoch milliseconds and wakes the device to
        // deliver the broadcast.
        alertManager.set(AlarmManager.RTC_WAKEUP, alarmTime, PendingIntent.
                getBroadcast(context, scheduleId, intent,
                        PendingIntent.
                                FLAG_UPDATE_CURRENT));
    }

    /**
     * Rebuilds an Intent with the same action and component and uses scheduleID as the request
     * code. Since matching ignores extras, only these decide which alarm is cancelled; the extra
     * values put here do not affect the match.
     */
    public void cancelAlarm(Context cntx, int scheduleID,int repeatType,
                            int startYear, int startMonth, int startWeek, int startDay, int startHour, int startMinute,
                            String title,long earlyTime) {
         AlarmManager am = (AlarmManager) cntx.getSystemService(Context.ALARM_SERVICE);
         Intent intent = new Intent(cntx, AlertReceiver.class);
         intent.setAction(ALARM_ACTION);
         intent.putExtra("scheduleID", Integer.toString(scheduleID));
         intent.putExtra("repeatType", Integer.toString(repeatType));
        intent.putExtra("startYear", Integer.toString(startYear));
        intent.putExtra("startMonth",Integer.toString(startMonth));
        intent.putExtra("startWeek",Integer.toString(startWeek));
        intent.putExtra("startDay",Integer.toString(startDay));
        intent.putExtra("startHour",Integer.toString(startHour));
        intent.putExtra("startMinute",Integer.toString(startMinute));
        intent.putExtra("title", title);
        intent.putExtra("earlyTime", earlyTime);
         PendingIntent sender = PendingIntent.getBroadcast(cntx, scheduleID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
         am.cancel(sender);
         System.out.println("已经成功取消" + scheduleID);
    }
    /**
     * Loads the stored schedule, splits its start time on ':' into hour and minute ("08:30" gives
     * 8 and 30), decodes its lead code, and cancels the alarm for scheduleID through a new
     * AlarmScheduler. A time without ':' throws ArrayIndexOutOfBoundsException, non-digits throw
     * NumberFormatException, and a null schedule throws NullPointerException.
     */
    public void scheduleById(Context context,int scheduleID){
        AlarmScheduler alarmScheduler = new AlarmScheduler();
        schedule = new ScheduleQuery(context).getSchedule(scheduleID);

       alarmScheduler.cancelAlarm(context, scheduleID,schedule.getEventId(),schedule.getStartYear(),schedule.getStartMonth(),schedule.getStartWeek(), schedule.getStartDay(), Integer.parseInt(schedule.getStartTime().split(":")[0]), Integer.parseInt(schedule.getStartTime().split(":")[1]), schedule.getTitle(),getIntervalMillis(schedule.getEarlyTime()));
    }
}
