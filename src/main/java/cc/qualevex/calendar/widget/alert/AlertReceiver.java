/*
 * Handles the broadcasts that AlertScheduler sets up, plus boot, clock and time zone changes. For
 * an alarm it rebuilds the target minute from the intent's string extras and opens AlertActivity
 * if that minute is still current. It then starts CalendarService under a partial wake lock. The
 * static wake lock and its guard object are shared with releaseWakeLock, which frees the lock only
 * when the service's stopSelfResult accepts the given start id.
 */
package cc.qualevex.calendar.widget.alert;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import cc.qualevex.calendar.AlertActivity;
import cc.qualevex.calendar.service.CalendarService;
import cc.qualevex.library.utils.Logger;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class AlertReceiver extends BroadcastReceiver {

	public static final String TAG = AlertReceiver.class.getSimpleName();
	static PowerManager.WakeLock wakeLock;
	static final Object lock = new Object();

	/**
	 * 时间是否为提醒时间
	 */
	public boolean isAlertDue(int alertYear, int alertMonth, int alertWeek,
			int alertDay, int alertHour, int alertMinute, long earlyTime) {
		// alertWeek is not used. earlyTime moves the target earlier, and the result is true while
		// that target plus one minute, the alarm's own resolution, is still after now: an inexact
		// alarm may come a little late.
		GregorianCalendar calendar = new GregorianCalendar();
		// Clearing drops the present seconds and milliseconds, so the target falls on a whole
		// minute.
		calendar.clear();
		calendar.set(Calendar.YEAR, alertYear);
		calendar.set(Calendar.MONTH, alertMonth - 1);
		calendar.set(Calendar.DAY_OF_MONTH, alertDay);
		calendar.set(Calendar.HOUR_OF_DAY, alertHour);
		calendar.set(Calendar.MINUTE, alertMinute);
		long targetTime = calendar.getTimeInMillis() - earlyTime;
		calendar.clear();

		long nowTime = System.currentTimeMillis();
		Logger.debug(TAG, "now time=" + nowTime);
		Logger.debug(TAG, "alert time=" + targetTime);

		// Example: with a target of 10:00, a time of 10:00:45 gives true and a time of 10:01:30
		// gives false.
		if (targetTime + 60 * 1000 > nowTime) {
			return true;
		}
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.info(TAG, "action=" + action);
		if (action.equals(AlertScheduler.ACTION_ALARM_SET)) {
			String alertId = intent.getStringExtra("scheduleID");
			if (alertId != null) {
				// Every extra must hold an integer string; a missing one makes parseInt throw
				// NumberFormatException. earlyTime is parsed as an int and then widened.
				boolean isAlert = isAlertDue(
						Integer.parseInt(intent.getStringExtra("startYear")),
						Integer.parseInt(intent.getStringExtra("startMonth")),
						Integer.parseInt(intent.getStringExtra("startWeek")),
						Integer.parseInt(intent.getStringExtra("startDay")),
						Integer.parseInt(intent.getStringExtra("startHour")),
						Integer.parseInt(intent.getStringExtra("startMinute")),
						Integer.parseInt(intent.getStringExtra("earlyTime")));
				if (isAlert) {
					String title = intent.getStringExtra("title");
					Intent alertDialog = new Intent(context,
							AlertActivity.class);
					alertDialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					alertDialog.putExtra("message", title);
					context.startActivity(alertDialog);
				}
				// The service starts after each alarm that carries a scheduleID, whether or not
				// the dialog was shown.
				startServiceWithWakeLock(context, new Intent(context,
						CalendarService.class));
			}
		}

		if (action.equals(Intent.ACTION_BOOT_COMPLETED)
				|| action.equals(Intent.ACTION_TIME_CHANGED)
				|| Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
			startServiceWithWakeLock(context, new Intent(context,
					CalendarService.class));
		}
	}

	/**
	 * The wake lock is created once and shared. It is not reference-counted, so many acquires are
	 * undone by a single release.
	 */
	public static void startServiceWithWakeLock(Context context, Intent intent) {
		synchronized (lock) {
			if (wakeLock == null) {
				PowerManager mgr = (PowerManager) context
						.getSystemService(Context.POWER_SERVICE);
				wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
						"StartingAlertService");
				wakeLock.setReferenceCounted(false);
			}

			wakeLock.acquire();
			context.startService(intent);
		}
	}

	public static void releaseWakeLock(Service service, int startId) {
		synchronized (lock) {
			// stopSelfResult returns true only when startId is the newest start, so the lock is
			// held until the last started request finishes.
			if ((wakeLock != null) && (service.stopSelfResult(startId))) {
				wakeLock.release();
			}
		}
	}

}
