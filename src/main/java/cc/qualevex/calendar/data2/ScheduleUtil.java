/*
 * Maps the numeric repeat and reminder-lead codes to Chinese labels, and finds which days in a
 * range have schedules. findScheduledDates walks day by day from the start date to the end date
 * inclusive. For each day it asks the ScheduleQuery for that day's schedules and keeps the days
 * that return any.
 */
package cc.qualevex.calendar.data2;

import cc.qualevex.calendar.data.ScheduleQuery;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleUtil {
	
	private static final String TAG = "ScheduleUitl";

    /**
     * Codes 0 to 4 are once, daily, weekly, monthly and yearly; any other code returns an empty
     * string.
     */
    public static String repeatTypeLabel(int repeatType) {
        String repeatTypeLabel = "";
        switch (repeatType) {
            case 0:
                repeatTypeLabel = "提醒一次";
                break;
            case 1:
                repeatTypeLabel = "每天提醒";
                break;
            case 2:
                repeatTypeLabel = "每周提醒";
                break;
            case 3:
                repeatTypeLabel = "每月提醒";
                break;
            case 4:
                repeatTypeLabel = "每年提醒";
                break;
            default:
                break;
        }
        return repeatTypeLabel;
    }
    
    /**
     * Codes 0 to 5 give the lead time before the event, from on time up to one day; any other code
     * gives an empty string.
     */
    public static String earlyTimeLabel(final int earlyTime) {
        String earlyTimeLabel = "";
        switch (earlyTime) {
            case 0:
                earlyTimeLabel = "正点";
                break;
            case 1:
                earlyTimeLabel = "5分钟";
                break;
            case 2:
                earlyTimeLabel = "10分钟";
                break;
            case 3:
                earlyTimeLabel = "30分钟";
                break;
            case 4:
                earlyTimeLabel = "1小时";
                break;
            case 5:
                earlyTimeLabel = "1天";
                break;
            default:
                break;
        }
        return earlyTimeLabel;
    }
    
    /**
     * 更新日历上有日程的日期
     * 
     * @param startDate
     * @param endDate
     * @return
     */
    public static List<String> findScheduledDates(ScheduleQuery dao, SQLiteDatabase scheduleDB, int startDate,
            int endDate) {

        // 需要标记的日期
        List<String> allSchedules = new ArrayList<String>();
        // 将开始时间转化成long类型 获取指定日期的毫秒数
        String sStartDate = Integer.toString(startDate);
        // startDate and endDate are ints whose decimal digits read yyyyMMdd, so parsing their
        // strings yields local midnight of each day.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMdd");
		try {
			Date start=dateFormat.parse(sStartDate);
			long lStartDate=start.getTime();
			Log.i(TAG, "endDate - startDate = "+(endDate - startDate));
			Date end=dateFormat.parse(Integer.toString(endDate));
			// Rounding instead of truncating keeps the count right when a daylight-saving change
			// makes the span an hour short or long. An end before the start gives a negative
			// count, so the loop never runs and the list stays empty.
			long dayCount=Math.round((end.getTime()-lStartDate)/(24.0*60*60*1000));
			for (int i = 0; i <= dayCount;i++) {  
				long curTime=lStartDate+i*24L*60*60*1000;
				String sCurTime=dateFormat.format(new Date(curTime));
				String year=sCurTime.substring(0, 4);
				// Leading zeros are stripped for the query, so "03" becomes "3", while the added
				// result keeps the zero-padded yyyyMMdd form.
				String month=sCurTime.substring(4,6).replaceFirst("^0*", "");
				String day=sCurTime.substring(6,8).replaceFirst("^0*", "");
				List<?> curSchedules = dao.getSchedulesForDay(scheduleDB, year,month,day,""+curTime);
		        // 有当前日程
				if (curSchedules != null && curSchedules.size() > 0) {
		        	Log.v(TAG, "curTime" + curSchedules.size());
		            allSchedules.add(year +sCurTime.substring(4,6)+sCurTime.substring(6,8));
		        }
		    }
			
		} catch (ParseException e) {
			// Both dates are parsed before the loop, so a parse failure returns an empty list.
			e.printStackTrace();
		}
        Log.i(TAG, "allSchedules = "+allSchedules.toString());
		return allSchedules;

    }

}
