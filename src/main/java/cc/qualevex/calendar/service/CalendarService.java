/*
 * Started service that re-arms reminder alarms for the available schedules. Each start command
 * runs a background task that queries the schedule table, works out each row's next reminder
 * moment from its repeat type, and hands that moment to AlarmScheduler. When the task ends, its
 * start id goes to AlertReceiver.releaseWakeLock on the main thread. onCreate builds the query
 * helper and scheduler the task uses, and onBind returns null, so clients cannot bind.
 */
package cc.qualevex.calendar.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;

import cc.qualevex.calendar.data.ScheduleQuery;
import cc.qualevex.calendar.widget.alert.AlertReceiver;
import cc.qualevex.calendar.widget.alert.AlarmScheduler;
import cc.qualevex.library.utils.Logger;

import java.util.Calendar;

public class CalendarService extends Service{
	
	private static final String TAG = CalendarService.class.getSimpleName();

	/**
	 * 24 hours as 86,400,000 ms, computed in int before widening; day steps below add this fixed
	 * length to the current instant.
	 */
	public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
	
	private ScheduleQuery scheduleDao;
	private AlarmScheduler alarmScheduler;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
    public void onCreate() {
        super.onCreate();
        alarmScheduler = new AlarmScheduler();
        scheduleDao = new ScheduleQuery(this);
        
        Log.d(TAG, "onCreate");
    }
	
	 @Override
	 public int onStartCommand(Intent intent, int flags, int startId) {
		 Logger.debug(TAG, "onStartCommand startId="+startId);
		 ScheduleQueryTask queryTask = new ScheduleQueryTask();
		 // The start id travels through the task so that the wake lock released at the end matches
		 // this start.
		 queryTask.execute(startId);
		 // START_STICKY asks the system to recreate the service after it is killed.
		 return START_STICKY;
		 
	 }
	class ScheduleQueryTask extends AsyncTask<Integer, Void, Integer>{
		
		@Override
		protected Integer doInBackground(Integer... params) {
			
			// Runs on a background thread; the returned start id is passed to onPostExecute on the
			// main thread.
			return scheduleAlerts(params);
		}
		
		@Override
		protected void onPostExecute(Integer startId) {
			notifyStartFinished(startId);
		}

		protected Integer scheduleAlerts(Integer... params){
			Integer startId = params[0];
			Logger.debug(TAG, "doInBackground startId="+startId);
			 
			 // Both calendars are taken once per run. currentCalendar stays fixed as "now" for
			 // every row. remindCalendar is reused: its set call replaces the date, hour and
			 // minute, but keeps the second and millisecond from task start.
			 Calendar remindCalendar = Calendar.getInstance();
			 Calendar currentCalendar = Calendar.getInstance();
			
			 // Selects available schedules that either repeat (types 1 to 4, birthdays 5) or are one-off with a
			 // start date from today onward. The time of day is not filtered here, so a one-off
			 // from earlier today is turned away by the scheduledTime check.
			 String sql = "SELECT * FROM schedule WHERE " +
		        		" (" +
			        		"(repeatType = 0" +
			        		" and (" +
			        			"(startYear = "+currentCalendar.get(Calendar.YEAR)+" and startMonth = "+(currentCalendar.get(Calendar.MONTH)+1)+
			        			" and startDay >= "+(currentCalendar.get(Calendar.DAY_OF_MONTH)) +
			        			") or (startYear = "+currentCalendar.get(Calendar.YEAR)+" and startMonth > "+
			        					(currentCalendar.get(Calendar.MONTH)+1)+" ) or (startYear > "+currentCalendar.get(Calendar.YEAR)+" )" +
			        		")" +
		        		")" +
		        		" OR (repeatType = 1  OR repeatType= 2" +
			        		"  OR repeatType= 3" +
			        		"   OR repeatType= 4 OR repeatType= 5" +
			        	" )) " +
		        		"and available = 1" +
		        		";" ;
		
			 Log.d(TAG, "sql="+sql);
			 Cursor cursor = scheduleDao.rawQuery(sql);
			 
					 // A null or empty result only logs; startId is still returned, so the wake
					 // lock is still released.
					 if(cursor!=null&&cursor.getCount()>0){
						 
						 Log.d(TAG, "cursor.getCount()="+cursor.getCount());
						 cursor.moveToFirst();
							// Walks the rows from first to last; every repeat-type branch falls
							// through to moveToNext at the bottom.
							for(;;){
							 if(cursor.isAfterLast()){
								 break;
							 }
							 
							 int id = cursor.getInt(cursor.getColumnIndex("scheduleID"));
								String title = cursor.getString(cursor.getColumnIndex("title"));
								String mark = cursor.getString(cursor.getColumnIndex("mark"));
								int repeatType = cursor.getInt(cursor.getColumnIndex("repeatType"));
								int isWholeDay = cursor.getInt(cursor.getColumnIndex("isWholeDay"));
								int eventId = cursor.getInt(cursor.getColumnIndex("eventId"));
								int calendarType = cursor.getInt(cursor.getColumnIndex("calendarType"));
								String addTime = cursor.getString(cursor.getColumnIndex("addTime"));
								int startYear = cursor.getInt(cursor.getColumnIndex("startYear"));
								int startMonth = cursor.getInt(cursor.getColumnIndex("startMonth"));
								int startWeek = cursor.getInt(cursor.getColumnIndex("startWeek"));
								int startDay = cursor.getInt(cursor.getColumnIndex("startDay"));
								String startTime = cursor.getString(cursor.getColumnIndex("startTime"));
								int endInterval = cursor.getInt(cursor.getColumnIndex("endInterval"));
								int earlyTime = cursor.getInt(cursor.getColumnIndex("earlyTime"));

								int available = cursor.getInt(cursor.getColumnIndex("available"));
								int groupId = cursor.getInt(cursor.getColumnIndex("groupId"));
								int birthdayId = cursor.getInt(cursor.getColumnIndex("birthdayId"));

								Log.d(TAG, "scheduleID="+id+", title="+title+", mark="+mark+", repeatType="
										+repeatType+", isWholeDay="+isWholeDay+", eventId="+eventId+", calendarType="
										+calendarType+", addTime="+addTime+", startYear="+startYear+", startMonth="
										+startMonth+", startWeek="
										+startWeek+", startDay="+startDay+", startTime="+startTime+
										", endInterval="+endInterval+", earlyTime="+earlyTime+", available="+available+
										", groupId="+groupId+", birthdayId="+birthdayId);
								
								// startTime must be in "H:mm" form. A missing colon or a
								// non-numeric part throws out of doInBackground, and then
								// onPostExecute does not run.
								String[] times = startTime.split(":");
								int hour = Integer.parseInt(times[0]);
								int minute = Integer.parseInt(times[1]);
								
								Time scheduleTime = new Time();
								scheduleTime.setToNow();
								// A start year below 1 is replaced by the current year before the
								// reminder moment is built.
								if(startYear<1){
									startYear = scheduleTime.year;
								}
								remindCalendar.set(startYear, startMonth-1, startDay, hour, minute);
								 Log.d(TAG, "set time["+startYear+"-"+
										 startMonth+"-"+startDay+" "+startTime+"]");
								 
								 final long currentTime = currentCalendar.getTimeInMillis();
								 final int currentYear = currentCalendar.get(Calendar.YEAR);
								 final int currentMonth = currentCalendar.get(Calendar.MONTH);
								 final int currentWeekDay = currentCalendar.get(Calendar.DAY_OF_WEEK);
								 final int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
								 
								 // The row's own start moment, compared with now by every repeat
								 // type except 5.
								 final long scheduledTime = remindCalendar.getTimeInMillis();
								 
								 AlarmScheduler scheduler = new AlarmScheduler();

								 Logger.debug(TAG, "remindCalendar="+remindCalendar.toString());
								 Logger.debug(TAG, "currentCalendar="+currentCalendar.toString());
								 // One-off schedule: the alarm is set only while its start moment
								 // is still ahead; the interval is only logged.
								 if(repeatType==0){
									 long intervalTime = remindCalendar.getTimeInMillis();
									 long interval = currentTime - intervalTime;
									 
									 Logger.debug(TAG, "interval time="+interval);
									 if(scheduledTime>currentTime){

										 Log.d(TAG, "repeatType=0  重新设置提醒 startMonth="+startMonth);
										 alarmScheduler.dispatchAlarm(CalendarService.this, id, repeatType, earlyTime,startYear,startMonth,startWeek,startDay,hour,minute, title);
									 }else{
										 
										 Log.d(TAG, "repeatType=0 已经过期，不再提醒");
									 }

								 }else if(repeatType==1){
									 if(scheduledTime>currentTime){ //提醒时间还没到

										 Log.d(TAG, "repeatType=1  提醒时间还没到，则直接设置");
										 // Passes today's date, not the stored start date,
										 // together with the schedule's hour and minute.
										 alarmScheduler.dispatchAlarm(CalendarService.this, id, repeatType, earlyTime,currentYear,currentMonth+1,startWeek,currentDay,hour,minute, title);
											
									 }else{ //提醒时间已经过了，则设置下一次的提醒时间

										 Log.d(TAG, "repeatType=1  提醒时间已经过了，则设置明天的提醒时间");
										 // Defaults to tomorrow. If today at hour:minute is still
										 // ahead, today is used instead: with the current time at
										 // 08:00, a schedule at 22:00 stays today, while one at
										 // 07:00 moves to tomorrow.
										 Calendar calendarTemp = Calendar.getInstance();//以当前时间作为基础
										 calendarTemp.setTimeInMillis(currentTime + ONE_DAY_MILLIS);
										 if(isAheadOfNow(currentTime, currentYear, currentMonth, currentDay, hour, minute)){
											 calendarTemp.setTimeInMillis(currentTime);
										 }
										 alarmScheduler.dispatchAlarm(CalendarService.this, id, repeatType, earlyTime,calendarTemp.get(Calendar.YEAR),calendarTemp.get(Calendar.MONTH)+1,startWeek,calendarTemp.get(Calendar.DAY_OF_MONTH),hour,minute, title);
									 }
								 }else if(repeatType==2){
									 if(scheduledTime>currentTime){ //提醒时间还没到

										 alarmScheduler.dispatchAlarm(CalendarService.this, id, repeatType, earlyTime,startYear,startMonth,startWeek,startDay,hour,minute, title);
										
									 }else{ //提醒时间已经过了，则设置提醒时间
										 // currentWeekDay is Calendar.DAY_OF_WEEK, from 1 (Sunday)
										 // to 7 (Saturday), as startWeek. For example, currentWeekDay 2
										 // and startWeek 4 give 2 days ahead; the same weekday gives 0 while
										 // the time is still ahead today, else 7.
										 int days = (startWeek - currentWeekDay + 7) % 7;
										 if(days == 0 && !isAheadOfNow(currentTime, currentYear, currentMonth, currentDay, hour, minute)){
											 days = 7;
										 }
										 Calendar calendarTemp = Calendar.getInstance();//以当前时间作为基础
										 // Only the date fields of this shifted instant are used;
										 // the hour and minute come from the schedule.
										 calendarTemp.setTimeInMillis((days) * ONE_DAY_MILLIS + currentTime);
										 alarmScheduler.dispatchAlarm(CalendarService.this, id, repeatType, earlyTime,calendarTemp.get(Calendar.YEAR),calendarTemp.get(Calendar.MONTH)+1,startWeek,calendarTemp.get(Calendar.DAY_OF_MONTH),hour,minute, title);
									 }
								 }else if(repeatType==3){
									 if(scheduledTime>currentTime){ //提醒时间还没到

										 alarmScheduler.dispatchAlarm(CalendarService.this, id, repeatType, earlyTime,startYear,startMonth,startWeek,startDay,hour,minute, title);
											
									 }else{ //提醒时间已经过了，则设置提醒时间

										 // Monthly: tries startDay of the current month at
										 // hour:minute and, if that has passed, moves to the next
										 // month. The calendar rolls a December increment into
										 // January of the next year. Example: today the 20th and
										 // startDay 5 gives the 5th of next month.
										 Calendar cal = Calendar.getInstance();
										 
										 cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
										 if(!isAheadOfNow(currentTime, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), startDay, hour, minute)){
											 cal.set(Calendar.MONTH, cal.get(Calendar.MONTH)+1);
										 }
										 cal.set(Calendar.DAY_OF_MONTH, startDay);
										 alarmScheduler.dispatchAlarm(CalendarService.this, id, repeatType, earlyTime,cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,startWeek,cal.get(Calendar.DAY_OF_MONTH),hour,minute, title);
									 }
								 }else if(repeatType==4){ 
									 if(scheduledTime>currentTime){ //提醒时间还没到
										 alarmScheduler.dispatchAlarm(CalendarService.this, id, repeatType, earlyTime,startYear,startMonth,startWeek,startDay,hour,minute, title);
											
									 }else{ //提醒时间已经过了，则设置提醒时间 

										 // Yearly: this year's startMonth and startDay at
										 // hour:minute, or next year's if that has passed. One is
										 // subtracted from the 1-based startMonth for Calendar.
										 Calendar cal = Calendar.getInstance();
										 
										 if(!isAheadOfNow(currentTime, cal.get(Calendar.YEAR), startMonth-1, startDay, hour, minute)){
											 cal.set(Calendar.YEAR, cal.get(Calendar.YEAR)+1);
										 }
										 cal.set(Calendar.MONTH, startMonth-1);
										 cal.set(Calendar.DAY_OF_MONTH, startDay);
										 alarmScheduler.dispatchAlarm(CalendarService.this, id, repeatType, earlyTime,cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,startWeek,cal.get(Calendar.DAY_OF_MONTH),hour,minute, title);
									 }
								 }else if(repeatType==5){
									 // Type 5 goes through scheduleSimpleAlarm, which takes
									 // calendarType in place of the weekday and finds the next
									 // coming birthday, solar or lunar, itself.
									 alarmScheduler.scheduleSimpleAlarm(CalendarService.this, id, calendarType,earlyTime, startYear,startMonth,startDay,hour,minute, title);
								 }
							cursor.moveToNext();
						 }
				    }else{

				    	Log.e(TAG, "cursor == null || cursor.getCount() <=0");
				    }
			 
			 return startId;
		}
		
		/**
		 * Hands this start id to AlertReceiver.releaseWakeLock, whether or not any alarm was set.
		 */
		protected void notifyStartFinished(Integer startId){
			Logger.debug(TAG, "startId="+startId);
			AlertReceiver.releaseWakeLock(CalendarService.this, startId);
		}

		/**
		 * Month is 0-based. Seconds and milliseconds are kept from currentTime, so a target in the
		 * current minute equals now and returns false; only a later minute returns true.
		 */
		private boolean isAheadOfNow(long currentTime, int year, int month, int day, int hour, int minute){
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(currentTime);
			cal.set(year, month, day, hour, minute);
			return cal.getTimeInMillis() > currentTime;
		}

	} 
}
