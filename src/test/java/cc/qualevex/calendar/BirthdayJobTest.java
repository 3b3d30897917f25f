/*
 * Drives the birthday screens end to end, building each screen from the intent the previous one
 * started and handing results back by hand. The first test adds a lunar birthday through the edit
 * screen and checks the stored row and its single alarm. It then exercises the list's letter index
 * bar and its search, and deletes the birthday from the detail screen, which must remove both the
 * row and the alarm. The second test saves a lunar birthday row directly and checks search in any
 * letter case, the lunar date text, and an unchanged edit round trip. It then follows the
 * scheduled alarm through AlertReceiver to the alert screen.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import cc.qualevex.calendar.data.ScheduleEntity;
import cc.qualevex.calendar.data.ScheduleQuery;
import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.calendar.widget.alert.AlarmScheduler;
import cc.qualevex.calendar.widget.alert.AlertReceiver;

/** Birthdays: add one with its lead time and blessing, the A-Z list with its index bar and search, the detail, edit and delete, the reminder. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayJobTest {

	@Test
	public void addFindAndDeleteABirthday() throws Exception {
		// zangli.db is copied in before the calendar screen opens, since the calendar reads it.
		placeZangli();
		BirthdayListActivity list = openFromMenu(openCalendar(), R.id.title_birthday, BirthdayListActivity.class);
		// With no birthday saved yet, the empty-state layout shows.
		assertEquals(View.VISIBLE, list.findViewById(R.id.nothing_birthday_remind_layout).getVisibility());

		list.findViewById(R.id.calendar_edit_add_btn).performClick();
		BirthdayEditActivity add = next(list, BirthdayEditActivity.class);
		assertEquals("添加生日", text(add, R.id.title));
		((EditText) add.findViewById(R.id.edit_title_text)).setText("妙音");
		touch(add.findViewById(R.id.threeDayButton));
		add.findViewById(R.id.edit_birthday_time).performClick();
		// The date popup is switched to lunar before it is submitted, which is why the saved row
		// has calendar type 1 below.
		add.dateLayout.findViewById(R.id.select_lunar).performClick();
		add.dateLayout.findViewById(R.id.submit).performClick();
		add.findViewById(R.id.birthday_select_image).performClick();
		// Robolectric records started activities but does not launch them, so the blessing picker
		// is built from the recorded intent.
		Intent choose = shadowOf(add).getNextStartedActivityForResult().intent;
		BirthdaySelectActivity blessings = Robolectric.buildActivity(BirthdaySelectActivity.class, choose).setup().get();
		ListView pictures = (ListView) blessings.findViewById(R.id.schedule_select_repeat);
		// Clicking row 3's detail view picks that blessing; the birthdayId of 3 asserted below
		// checks that the row position carries through to the saved row.
		pictures.getAdapter().getView(3, null, pictures).findViewById(R.id.birthday_select_detail).performClick();
		// Returns the picker's result code and intent to the edit screen, as onActivityResult
		// would deliver them.
		shadowOf(add).receiveResult(choose, shadowOf(blessings).getResultCode(), shadowOf(blessings).getResultIntent());
		add.findViewById(R.id.title_right).performClick();

		ScheduleQuery store = new ScheduleQuery(RuntimeEnvironment.getApplication());
		// Reads the rows with event id 100, the id birthday rows carry throughout these tests;
		// get(0) expects the one row just saved.
		ScheduleEntity saved = store.getFullSchedulesByEventId(100).get(0);
		// The stored index letter must be M, because the index bar touch below looks up M.
		assertEquals("M", saved.getPinYinName());
		assertEquals(1, saved.getCalendarType());
		assertEquals(3, saved.getBirthdayId());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());

		// A new list screen is built so that it reloads from the store; measuring and laying out
		// the decor view at 720x1280 gives the index bar a real height.
		list = Robolectric.buildActivity(BirthdayListActivity.class).setup().get();
		list.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		list.getWindow().getDecorView().layout(0, 0, 720, 1280);
		// The focus change is sent after layout and before letters and itemHeight are read.
		list.onWindowFocusChanged(true);
		// m is M's position in the bar, and the touch lands one pixel inside that letter's cell:
		// with itemHeight 40 and M at index 12, it lands at y 481.
		int m = java.util.Arrays.asList(list.letters).indexOf("M");
		long t = android.os.SystemClock.uptimeMillis();
		list.findViewById(R.id.layout).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN,
				5, m * list.itemHeight + 1, 0));
		assertEquals("M", ((android.widget.TextView) list.findViewById(R.id.tv)).getText().toString());
		ListView rows = list.listView;
		assertEquals(View.VISIBLE, rows.getVisibility());
		assertTrue(rows.getAdapter().getCount() > 0);
		list.searchEdit.setText("妙");
		list.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(list.listView.getAdapter().getCount() > 0);
		// A character that is in no title must empty the list, so the adapter count drops to 0.
		list.searchEdit.setText("清");
		list.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(0, list.listView.getAdapter().getCount());

		// The detail screen receives the whole saved entity as the birthdayEntity extra, not an
		// id.
		Intent show = new Intent(list, BirthdayDetailActivity.class);
		show.putExtra("birthdayEntity", saved);
		BirthdayDetailActivity detail = Robolectric.buildActivity(BirthdayDetailActivity.class, show).setup().get();
		assertEquals("妙音", text(detail, R.id.edit_title_name));
		detail.findViewById(R.id.birthday_delete_btn_layout).performClick();
		// After the delete, getAllSchedules returns null rather than an empty list, and the alarm
		// count goes back to zero.
		assertNull(store.getAllSchedules());
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	@Test
	public void aLunarBirthdayReadsRightFoundInAnyCaseAndAfterAnEditAndItsReminderComesNextAndShows() throws Exception {
		// The row is saved straight into the store: a lunar (type 1) 八月十五 of 1985 at 9:00, with
		// event id 100 like every birthday here.
		ScheduleEntity born = new ScheduleEntity();
		born.setTitle("Alice");
		born.setMark("");
		born.setEventId(100);
		born.setCalendarType(1);
		born.setStartYear(1985);
		born.setStartMonth(8);
		born.setStartDay(15);
		born.setStartTime("9:0");
		born.setEarlyTime(7);
		born.setAvailable(1);
		born.setPinYinName("A");
		new ScheduleQuery(RuntimeEnvironment.getApplication()).save(born);

		BirthdayListActivity list = Robolectric.buildActivity(BirthdayListActivity.class).setup().get();
		// Lower, mixed and upper case must each match exactly the one row; the query is the
		// assertion message, so a failure names the case that failed.
		for (String query : new String[] { "ali", "Ali", "ALICE" }) {
			list.searchEdit.setText(query);
			list.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			assertEquals(query, 1, list.listView.getAdapter().getCount());
		}
		View row = list.listView.getAdapter().getView(0, null, list.listView);
		assertEquals("农历1985年八月十五", ((TextView) row.findViewById(R.id.birthday_date)).getText().toString());
		// The row's click opens the detail screen, the detail's title_right opens the edit screen
		// for a result, and saving with no change hands that result back to the detail screen.
		row.findViewById(R.id.select_birthday).performClick();
		BirthdayDetailActivity detail = next(list, BirthdayDetailActivity.class);
		detail.findViewById(R.id.title_right).performClick();
		Intent change = shadowOf(detail).getNextStartedActivityForResult().intent;
		BirthdayEditActivity edit = Robolectric.buildActivity(BirthdayEditActivity.class, change).setup().get();
		assertEquals("编辑生日", text(edit, R.id.title));
		edit.findViewById(R.id.title_right).performClick();
		shadowOf(detail).receiveResult(change, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// After the round trip, the detail screen must still show the same lunar date.
		assertEquals("农历1985年八月十五", text(detail, R.id.start_solar_date));

		// The reminder is the next 八月十五 to come, three days ahead; fired, it shows.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().get(0);
		// The saved intent carries a solar date as string extras. solarToLunar takes day, month
		// and year in that order, and returns the lunar day at [0] and the lunar month at [1].
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		int[] lunar = LunarCalendar.solarToLunar(Integer.parseInt(fired.getStringExtra("startDay")),
				Integer.parseInt(fired.getStringExtra("startMonth")), Integer.parseInt(fired.getStringExtra("startYear")));
		assertEquals("8-15", lunar[1] + "-" + lunar[0]);
		long now = System.currentTimeMillis();
		// The next 八月十五 is less than one lunar year ahead, and a lunar year with a leap month is
		// at most 385 days long, so the trigger time must fall in that window.
		assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime < now + 385 * AlarmScheduler.DAY_MILLIS);
		// Delivering the fired intent to AlertReceiver starts AlertActivity, which shows the
		// birthday's title.
		new AlertReceiver().onReceive(RuntimeEnvironment.getApplication(), fired);
		Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		AlertActivity shown = Robolectric.buildActivity(AlertActivity.class, alert).setup().get();
		assertEquals("Alice", text(shown, R.id.schedule_exit_content));
	}
}
