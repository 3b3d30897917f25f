/*
 * Drives the schedule screens under Robolectric: the agenda list, the edit screen, the repeat
 * picker and the detail screen. Each test then checks what ScheduleQuery reads back from the
 * application's database and what the shadow AlarmManager holds. Helpers from CalendarActivityTest
 * open screens from the calendar menu, pick wheel items and build the activity another one
 * started. Saving through the title bar's right button writes the row and sets the reminder, so
 * the checks of the store and of the alarms come after it. The last test restarts the reminder the
 * way a boot would, through AlertReceiver and CalendarService.
 */
package cc.qualevex.calendar;

import static cc.qualevex.calendar.CalendarActivityTest.next;
import static cc.qualevex.calendar.CalendarActivityTest.openCalendar;
import static cc.qualevex.calendar.CalendarActivityTest.openFromMenu;
import static cc.qualevex.calendar.CalendarActivityTest.placeZangli;
import static cc.qualevex.calendar.CalendarActivityTest.text;
import static cc.qualevex.calendar.CalendarActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import cc.qualevex.MainLooper;
import cc.qualevex.calendar.data.ScheduleDbHelper;
import cc.qualevex.calendar.data.ScheduleEntity;
import cc.qualevex.calendar.data.ScheduleQuery;

/** Schedules: the 7-day agenda, add with a type, a repeat and a lead time, detail, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobTest {

	@Test
	public void addEditAndDeleteASchedule() throws Exception {
		placeZangli();
		ScheduleListActivity list = openFromMenu(openCalendar(), R.id.title_schedule, ScheduleListActivity.class);
		ExpandableListView days = list.pullRefreshList.getRefreshableView();
		// The agenda always holds seven day groups: the same count is expected again after a day
		// is picked, so picking moves the window rather than growing it.
		assertEquals(7, days.getExpandableListAdapter().getGroupCount());
		list.findViewById(R.id.ll_select_time).performClick();
		// The list's year wheel counts from 1900, so 2027 - 1900 = 127 is the item for 2027; month
		// item 1 and day item 5 are the second month and the sixth day, which the first group's
		// header then shows.
		CalendarActivityTest.pick(list.timePicker, R.id.year, 2027 - 1900);
		CalendarActivityTest.pick(list.timePicker, R.id.month, 1);
		CalendarActivityTest.pick(list.timePicker, R.id.day, 5);
		list.timePicker.findViewById(R.id.submit).performClick();
		assertEquals(7, days.getExpandableListAdapter().getGroupCount());
		assertEquals("2027-02-06  星期六", ((android.widget.TextView) days.getExpandableListAdapter()
				.getGroupView(0, false, null, days).findViewById(R.id.tv_exp_group)).getText().toString());

		// The add button starts ScheduleEditActivity; next builds that screen from the intent the
		// list started, since Robolectric launches nothing by itself.
		list.findViewById(R.id.calendar_edit_add_btn).performClick();
		ScheduleEditActivity add = next(list, ScheduleEditActivity.class);
		((EditText) add.findViewById(R.id.edit_title_text)).setText("诵经");
		// The one-hour lead button; the early-time code 4 and the alarm one hour before the start,
		// checked below, both follow from it.
		touch(add.findViewById(R.id.onehourBtn));
		add.findViewById(R.id.select_goal).performClick();
		View types = add.timeSelector.getContentView();
		// Item 2 of the type wheel; it comes back as event id 2 on the saved row.
		CalendarActivityTest.pick(types, R.id.suan_gua, 2);
		types.findViewById(R.id.submit).performClick();
		repeatWeekly(add);
		add.findViewById(R.id.title_right).performClick();

		ScheduleQuery store = new ScheduleQuery(RuntimeEnvironment.getApplication());
		// The store is empty before this save, so index 0 is the row just written.
		ScheduleEntity saved = store.getAllSchedules().get(0);
		assertEquals("诵经", saved.getTitle());
		assertEquals(4, saved.getEarlyTime());
		assertEquals(2, saved.getEventId());
		assertEquals(2, saved.getRepeatType());
		// The start is rebuilt from the stored fields: the month is one-based, hence the - 1 for
		// Calendar, and the time is "H:M" text split on the colon. Milliseconds are cleared so the
		// comparison with the alarm is exact.
		Calendar start = Calendar.getInstance();
		start.set(saved.getStartYear(), saved.getStartMonth() - 1, saved.getStartDay(),
				Integer.parseInt(saved.getStartTime().split(":")[0]), Integer.parseInt(saved.getStartTime().split(":")[1]), 0);
		start.set(Calendar.MILLISECOND, 0);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE));
		// The trigger is the start minus 3600 * 1000 ms, one hour, matching the lead picked above.
		assertEquals(start.getTimeInMillis() - 3600 * 1000L, alarms.getNextScheduledAlarm().triggerAtTime);

		// The detail screen takes the entity under "scheduleEntity", the same key the edit screen
		// reads in the second test.
		android.content.Intent show = new android.content.Intent(list, ScheduleDetailActivity.class);
		show.putExtra("scheduleEntity", saved);
		ScheduleDetailActivity detail = org.robolectric.Robolectric.buildActivity(ScheduleDetailActivity.class, show)
				.setup().get();
		assertEquals("诵经", text(detail, R.id.tv_topic));
		// From the detail screen the right button opens the edit screen; saving there updates the
		// row with the same schedule ID rather than adding a second one.
		detail.findViewById(R.id.title_right).performClick();
		ScheduleEditActivity edit = next(detail, ScheduleEditActivity.class);
		((EditText) edit.findViewById(R.id.edit_title_text)).setText("诵经 晚课");
		edit.findViewById(R.id.title_right).performClick();
		assertEquals("诵经 晚课", store.getSchedule(saved.getScheduleID()).getTitle());

		detail.findViewById(R.id.schedule_detail_delete_btn).performClick();
		// Deleting asks first; the confirm button of the latest dialog carries it out.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		// With no rows left, getAllSchedules gives null rather than an empty list, and the
		// reminder is cancelled along with the row.
		assertNull(store.getAllSchedules());
		assertNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void anEditSavedWithoutTouchingTheDurationKeepsIt() throws Exception {
		// A row built and saved by hand, so the edit screen opens on stored data; save returns the
		// new ID, which getSchedule uses to read the row back.
		ScheduleEntity entity = new ScheduleEntity();
		entity.setTitle("诵经");
		entity.setMark("");
		entity.setStartYear(2030);
		entity.setStartMonth(1);
		entity.setStartDay(1);
		// Times are stored unpadded as "H:M", the form the first test splits on the colon.
		entity.setStartTime("9:0");
		entity.setEndInterval(7200);
		entity.setAvailable(1);
		entity.setPinYinName("");
		ScheduleQuery store = new ScheduleQuery(RuntimeEnvironment.getApplication());
		ScheduleEntity saved = store.getSchedule(store.save(entity));
		ScheduleEditActivity edit = Robolectric.buildActivity(ScheduleEditActivity.class,
				new Intent().putExtra("scheduleEntity", saved)).setup().get();
		// Saved with no change to the duration: the end interval 7200 must survive the edit
		// screen's round trip.
		edit.findViewById(R.id.title_right).performClick();
		assertEquals(7200, store.getSchedule(saved.getScheduleID()).getEndInterval());
	}

	@Test
	public void schedulesSavedBeforeAnUpdateAreKept() throws Exception {
		ScheduleEntity entity = new ScheduleEntity();
		entity.setTitle("早课");
		entity.setMark("");
		entity.setStartTime("6:0");
		entity.setPinYinName("");
		ScheduleQuery before = new ScheduleQuery(RuntimeEnvironment.getApplication());
		// The row is written through a ScheduleDbHelper opened on "schedules.db" at version 1.
		// Closing it lets the next ScheduleQuery open the same file with its own helper, whose
		// upgrade must keep the row.
		before.setDbHelper(new ScheduleDbHelper(RuntimeEnvironment.getApplication(), "schedules.db", null, 1));
		before.save(entity);
		before.close();
		assertEquals("早课", new ScheduleQuery(RuntimeEnvironment.getApplication()).getAllSchedules().get(0).getTitle());
	}

	/** The repeat screen's third mode, weekly, picked for the schedule being edited. */
	private static void repeatWeekly(ScheduleEditActivity add) {
		// The repeat button starts ScheduleRepeatActivity for a result; the test takes that intent
		// and builds the screen itself.
		add.findViewById(R.id.calendar_schedule_repeat_btn).performClick();
		Intent repeat = shadowOf(add).getNextStartedActivityForResult().intent;
		ScheduleRepeatActivity repeats = Robolectric.buildActivity(ScheduleRepeatActivity.class, repeat).setup().get();
		ListView modes = (ListView) repeats.findViewById(R.id.schedule_select_repeat);
		// Position 2, the third mode, is taken from the adapter's own row view; clicking its
		// layout sets the repeat screen's result.
		modes.getAdapter().getView(2, null, modes).findViewById(R.id.schedule_select_layout).performClick();
		// The result code and intent are handed back to the edit screen as onActivityResult would
		// receive them, so the weekly repeat, type 2, is what gets saved.
		shadowOf(add).receiveResult(repeat, shadowOf(repeats).getResultCode(), shadowOf(repeats).getResultIntent());
	}

	@Test
	public void aWeeklyScheduleKeepsTheYearPickedAndIsRemindedOnTheNextSuchWeekday() throws Exception {
		placeZangli();
		ScheduleListActivity list = openFromMenu(openCalendar(), R.id.title_schedule, ScheduleListActivity.class);
		list.findViewById(R.id.calendar_edit_add_btn).performClick();
		ScheduleEditActivity add = next(list, ScheduleEditActivity.class);
		((EditText) add.findViewById(R.id.edit_title_text)).setText("周三共修");
		repeatWeekly(add);
		add.findViewById(R.id.available_mode).performClick();
		add.findViewById(R.id.edit_start_time).performClick();
		// The start: 2025-01-01, a Wednesday, at 9:00.
		CalendarActivityTest.pick(add.selectTimeLayout, R.id.year, 2025 - 1901);
		CalendarActivityTest.pick(add.selectTimeLayout, R.id.month, 0);
		CalendarActivityTest.pick(add.selectTimeLayout, R.id.day, 0);
		CalendarActivityTest.pick(add.selectTimeLayout, R.id.hour, 9);
		CalendarActivityTest.pick(add.selectTimeLayout, R.id.minute, 0);
		add.selectTimeLayout.findViewById(R.id.submit).performClick();
		add.findViewById(R.id.title_right).performClick();
		// The stored start year is the one picked, not one moved on by the weekly repeat.
		assertEquals(2025, new ScheduleQuery(RuntimeEnvironment.getApplication()).getAllSchedules().get(0).getStartYear());

		// After a reboot the reminder is set again, for the coming Wednesday.
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Clearing the started services first makes getNextStartedService below return the one the
		// receiver starts.
		shadowOf(app).clearStartedServices();
		// onReceive is called directly with the boot action; the service it starts is then created
		// and given a start command by hand.
		new cc.qualevex.calendar.widget.alert.AlertReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Robolectric.buildService(cc.qualevex.calendar.service.CalendarService.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The reminder is set on the main looper after the start command; a trigger later than now
		// tells the re-set reminder apart.
		MainLooper.idleUntil("the reminder set again", () -> alarms.peekNextScheduledAlarm().triggerAtTime > System.currentTimeMillis());
		Calendar wednesday = Calendar.getInstance();
		// The expected time starts at today 9:00 and steps one day at a time until it is a
		// Wednesday strictly after now; on a Wednesday already past 9:00 it moves on seven days.
		wednesday.set(wednesday.get(Calendar.YEAR), wednesday.get(Calendar.MONTH), wednesday.get(Calendar.DAY_OF_MONTH), 9, 0, 0);
		wednesday.set(Calendar.MILLISECOND, 0);
		while (wednesday.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY || !wednesday.after(Calendar.getInstance())) {
			wednesday.add(Calendar.DAY_OF_MONTH, 1);
		}
		// Compared as Date values so that a failure prints readable times.
		assertEquals(wednesday.getTime(), new java.util.Date(alarms.peekNextScheduledAlarm().triggerAtTime));
	}
}
