/*
 * Exercises the reminder path under Robolectric. Rows are written through ScheduleQuery, and a
 * boot broadcast to AlertReceiver starts CalendarService, which the test then runs itself. The
 * test reads the alarms that ShadowAlarmManager recorded and hands one alarm's saved intent back
 * to AlertReceiver, as if the alarm had fired. It then checks that the started activity is
 * AlertActivity showing that schedule's text. The second test sets one alarm through
 * AlertScheduler directly, with nothing stored.
 */
package cc.qualevex.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cc.qualevex.MainLooper;
import cc.qualevex.calendar.data.ScheduleEntity;
import cc.qualevex.calendar.data.ScheduleQuery;
import cc.qualevex.calendar.service.CalendarService;
import cc.qualevex.calendar.widget.alert.AlertReceiver;
import cc.qualevex.calendar.widget.alert.AlertScheduler;

/** Reminders: set again after a reboot, schedules and every birthday; a fired alarm shows the alert. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds and stores one schedule row from a Calendar and returns the id that
	 * ScheduleQuery.save gives back; the first test matches that id against the alarms'
	 * "scheduleID" extra.
	 */
	private int save(String title, int repeatType, int eventId, Calendar start, int early) {
		ScheduleEntity entity = new ScheduleEntity();
		entity.setTitle(title);
		entity.setMark("");
		entity.setRepeatType(repeatType);
		entity.setEventId(eventId);
		entity.setStartYear(start.get(Calendar.YEAR));
		// Calendar.MONTH counts from zero, so May (4) is stored as 5.
		entity.setStartMonth(start.get(Calendar.MONTH) + 1);
		entity.setStartDay(start.get(Calendar.DAY_OF_MONTH));
		entity.setStartWeek(start.get(Calendar.DAY_OF_WEEK));
		// Hour and minute are joined without zero padding, so 9:05 is stored as "9:5"; seconds are
		// dropped, which puts the alarm at the start of a minute.
		entity.setStartTime(start.get(Calendar.HOUR_OF_DAY) + ":" + start.get(Calendar.MINUTE));
		entity.setEarlyTime(early);
		entity.setAvailable(1);
		entity.setPinYinName("");
		return new ScheduleQuery(app).save(entity);
	}

	@Test
	public void aRebootSetsEveryAlarmAgainAndALateAlarmStillShowsItsAlert() throws Exception {
		// The alarm is due at the start of a minute; it is delivered a few seconds later.
		int second = Calendar.getInstance().get(Calendar.SECOND);
		// Any second outside 3..50 sleeps ((63 - second) % 60) seconds, which always lands on
		// second 3 of a minute: 55 sleeps 8, 0 sleeps 3, 2 sleeps 1.
		if (second < 3 || second > 50) {
			Thread.sleep(((63 - second) % 60) * 1000L);
		}
		Calendar start = Calendar.getInstance();
		start.add(Calendar.HOUR_OF_DAY, 1);
		// Due one hour from now; the returned id picks this row's alarm out of the three.
		int sutra = save("晚课", 0, 0, start, 4);
		Calendar born = Calendar.getInstance();
		born.add(Calendar.YEAR, -30);
		born.set(Calendar.HOUR_OF_DAY, 9);
		born.set(Calendar.MINUTE, 0);
		save("妙音", 5, 100, born, 1);
		born.add(Calendar.DAY_OF_MONTH, 1);
		save("清风", 5, 100, born, 1);

		// Robolectric only records a started service, so the test takes the recorded intent and
		// drives CalendarService's start command by hand.
		new AlertReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(CalendarService.class, service).create().startCommand(0, 1);

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		MainLooper.idleUntil("alarms set again", () -> alarms.getScheduledAlarms().size() == 3);
		List<String> titles = new ArrayList<String>();
		Intent fired = null;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			titles.add(intent.getStringExtra("title"));
			// The extra holds the id as a string, so the int from save is turned into text before
			// comparing.
			if (Integer.toString(sutra).equals(intent.getStringExtra("scheduleID"))) {
				fired = intent;
			} else { // a birthday's: its next coming date, not a year before or after
				Calendar yearBefore = Calendar.getInstance();
				yearBefore.setTimeInMillis(alarm.triggerAtTime);
				yearBefore.add(Calendar.YEAR, -1);
				long now = System.currentTimeMillis();
				// Accepts only the next date: trigger after now, and the same trigger one year
				// earlier not after now. At 10:00, a 9:00 birthday today has passed, so its alarm
				// is next year, and that minus a year is 9:00 today, which is before now.
				assertTrue(titles.toString(), alarm.triggerAtTime > now && yearBefore.getTimeInMillis() <= now);
			}
		}
		assertEquals(3, titles.size());
		assertTrue(titles.toString(), titles.contains("妙音") && titles.contains("清风"));

		// The alarm manager is only recorded, so the schedule's saved intent is delivered to the
		// receiver directly to stand for the alarm going off.
		new AlertReceiver().onReceive(app, fired);
		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
		AlertActivity shown = Robolectric.buildActivity(AlertActivity.class, alert).setup().get();
		assertEquals("晚课", ((TextView) shown.findViewById(R.id.schedule_exit_content)).getText().toString());
	}

	@Test
	public void anAlarmSetByAlertSchedulerShowsItsAlert() {
		Calendar start = Calendar.getInstance();
		start.add(Calendar.HOUR_OF_DAY, 1);
		// The month is passed one-based, as in save, and the time is one hour ahead.
		new AlertScheduler().scheduleOnce(app, 7, 0, start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, -1,
				start.get(Calendar.DAY_OF_MONTH), start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), "早课");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The single recorded alarm's intent goes straight back to the receiver, whose started
		// activity must carry the given text as "message".
		new AlertReceiver().onReceive(app, shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent());
		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
		assertEquals("早课", alert.getStringExtra("message"));
	}
}
