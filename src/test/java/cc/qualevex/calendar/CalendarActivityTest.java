/*
 * Holds the helpers the calendar tests share, and tests the month view itself. placeZangli or
 * downloadZangli put zangli.db in place. openCalendar builds and lays out the calendar. touch,
 * pick and pickDate drive touches, wheels and the date picker. openFromMenu and next chain to the
 * screen the previous one started. The tests check today's markings, a swipe to the next month,
 * lunar jumps including a leap month, where each month's 1st falls, and the hour list.
 */
package cc.qualevex.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;

import cc.qualevex.MainLooper;
import cc.qualevex.book.DownloadService;
import cc.qualevex.calendar.data.ScheduleEntity;
import cc.qualevex.calendar.data.ScheduleQuery;
import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.calendar.view.CalendarView;
import cc.qualevex.calendar.view.CalendarViewMonth;
import stubs.server.StubServer;

/** The month view, opened as the sliding menu opens it, over the almanac and the downloaded zangli.db. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
	/**
	 * Only the tests that start the StubServer set this field; stopServer shuts it down after each
	 * test, so no server outlives its test.
	 */
	private StubServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** zangli.zip lands as the app fetches it: the main screen starts the download, unzipped into databases/. */
	static void downloadZangli() throws Exception {
		DownloadService.destroyDownload(RuntimeEnvironment.getApplication()); // the manager is one per process: drop an earlier test's
		// Opening the main screen is what starts the download; this helper never fetches the file
		// itself.
		cc.qualevex.falv.MainActivityTest.open(RuntimeEnvironment.getApplication());
		final byte[] served = Files.readAllBytes(Paths.get("stubs/server/stubs/server/zangli.db"));
		final File db = RuntimeEnvironment.getApplication().getDatabasePath("zangli.db");
		// Waits on the main looper until the database exists and matches the served bytes exactly,
		// so a partly written file never passes.
		MainLooper.idleUntil("zangli.db", () -> db.exists() && Arrays.equals(served, Files.readAllBytes(db.toPath())));
	}

	/** zangli.db put in place directly, for the screens that only read it. */
	static void placeZangli() throws java.io.IOException {
		File db = RuntimeEnvironment.getApplication().getDatabasePath("zangli.db");
		// mkdirs creates databases/ on a fresh app, and REPLACE_EXISTING lets this run after a
		// download or a second time.
		db.getParentFile().mkdirs();
		java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/server/stubs/server/zangli.db"), db.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}

	/** A tap as a finger gives it: down and up on the view. */
	static void touch(View view) {
		long t = SystemClock.uptimeMillis();
		// Both events share one down time, and the up comes 50 ms after the down at point (1,1)
		// inside the view, so the view sees a complete tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Opens the title menu's entry and starts the screen it asks for. */
	static <T extends Activity> T openFromMenu(Activity calendar, int entry, Class<T> screen) {
		calendar.findViewById(R.id.title_menu).performClick();
		// The menu opens as a PopupWindow, so its entry is reached through the latest popup the
		// application shows.
		android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow();
		popup.getContentView().findViewById(entry).performClick();
		return next(calendar, screen);
	}

	/** Starts the screen that the given one asked for last. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
		// Fails with both class names if the last started screen is a different one; if nothing
		// was started, the intent is null and this line throws.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Turns a wheel to the item and lets it go. */
	static void pick(View parent, int wheel, int item) {
		cc.qualevex.wheel.WheelView view = (cc.qualevex.wheel.WheelView) parent.findViewById(wheel);
		// The wheel is set to the item first, then tapped, so it reacts as if a finger released it
		// there.
		view.setCurrentItem(item);
		touch(view);
	}

	/** Picks a date in the title's date picker by the items of its wheels, solar or lunar; the month shown draws it. */
	static void pickDate(CalendarActivity activity, boolean lunar, int year, int monthItem, int dayItem) {
		activity.findViewById(R.id.date_picker).performClick();
		View picker = activity.scheduleLayout.getContentView();
		picker.findViewById(lunar ? R.id.select_lunar : R.id.select_solar).performClick();
		// Year items count from 1900, so 2027 is item 77; month and day items are 0-based.
		pick(picker, R.id.year, year - 1900);
		pick(picker, R.id.month, monthItem);
		pick(picker, R.id.day, dayItem);
		picker.findViewById(R.id.submit).performClick();
		// The displayed month is drawn into a 720x1280 bitmap so its drawing code runs for the
		// newly picked month.
		activity.cv.getChildAt(activity.cv.getDisplayedChild()).draw(new android.graphics.Canvas(
				android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888)));
	}

	static Activity openCalendar() {
		Intent intent = new Intent();
		// The intent names the app package together with the calendar class, as the sliding menu's
		// intent does.
		intent.setClassName("cc.qualevex.falv", "cc.qualevex.calendar.CalendarActivity");
		ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class, intent);
		Activity activity = controller.setup().get();
		// Measured and laid out at 720x1280 so that views have sizes for the touches and drawing
		// that follow.
		activity.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		activity.getWindow().getDecorView().layout(0, 0, 720, 1280);
		return activity;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aFreshInstallGetsZangliFromTheMainScreenAlone() throws Exception {
		server = StubServer.start();
		downloadZangli();
	}

	@Test
	public void monthViewMarksTodaySwipesAndJumpsToALunarDateWithItsSchedule() throws Exception {
		server = StubServer.start();
		// A fresh install: before zangli.db lands the calendar opens and has no Tibetan date.
		ActivityController<CalendarActivity> fresh = Robolectric.buildActivity(CalendarActivity.class).setup();
		assertEquals("暂无数据", text(fresh.get(), R.id.lifa_content));
		fresh.destroy();
		placeZangli();

		CalendarActivity activity = (CalendarActivity) openCalendar();
		assertEquals("暂无数据", text(activity, R.id.lifa_content)); // the served table has no rows
		Calendar now = Calendar.getInstance();
		int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
		// The picker shows the date without zero padding, for example 2025-7-5.
		assertEquals(y + "-" + m + "-" + d, text(activity, R.id.date_picker));
		int[] lunar = LunarCalendar.solarToLunar(d, m, y);
		// The lunar day is 1-based, so day 15 is lunarDays[14]; the message shows the whole text
		// on failure.
		assertTrue(text(activity, R.id.today_lunar_date), text(activity, R.id.today_lunar_date)
				.endsWith(LunarCalendar.lunarDays[lunar[0] - 1]));

		CalendarView cv = activity.cv;
		View month = cv.getChildAt(cv.getDisplayedChild());
		long t = SystemClock.uptimeMillis();
		// The finger moves left from x 600 to 100 over 100 ms while y drifts only 10 pixels, a
		// horizontal swipe toward the next month.
		month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
		month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 305, 0));
		month.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 310, 0));
		cv.getChildAt(cv.getDisplayedChild()).draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888)));
		// The next month's prefix wraps in December: m % 12 + 1 gives 1 for m = 12 and m + 1
		// otherwise, and the year goes up by one only then.
		assertTrue(text(activity, R.id.date_picker), text(activity, R.id.date_picker).startsWith((m == 12 ? y + 1 : y) + "-" + (m % 12 + 1) + "-"));

		// The lunar picker: 正月初一 of 2027 is 2027-02-06, and that day's schedule and lunar birthday show.
		ScheduleEntity sutra = new ScheduleEntity();
		sutra.setTitle("新年诵经");
		sutra.setMark("");
		sutra.setStartYear(2027);
		sutra.setStartMonth(2);
		sutra.setStartDay(6);
		sutra.setStartTime("9:0");
		sutra.setAvailable(1);
		new ScheduleQuery(activity).save(sutra);
		// A lunar birthday on the first day of the first month, with event id 100 and calendar
		// type 1 like the other birthdays.
		ScheduleEntity born = new ScheduleEntity();
		born.setTitle("清风");
		born.setEventId(100);
		born.setCalendarType(1);
		born.setStartYear(-1);
		born.setStartMonth(1);
		born.setStartDay(1);
		born.setStartTime("9:0");
		new ScheduleQuery(activity).save(born);
		// Month item 0 and day item 0 of the lunar wheels are the first month and its first day.
		pickDate(activity, true, 2027, 0, 0);
		assertEquals("2027-2-6", text(activity, R.id.date_picker));
		assertEquals("新年诵经", text(activity, R.id.calendar_schedule_everyday_tv));
		assertEquals("清风", text(activity, R.id.calendar_schedule_birthday_tv));
		// 乙巳 has a leap sixth month, item 6 of the month wheel: its 初一 is 2025-07-25.
		pickDate(activity, true, 2025, 6, 0);
		assertEquals("2025-7-25", text(activity, R.id.date_picker));
	}

	@Test
	public void monthsBeginningOnEveryWeekdayPutThe1stUnderIt() throws Exception {
		placeZangli();
		CalendarActivity activity = (CalendarActivity) openCalendar();
		Calendar first = Calendar.getInstance();
		for (int month = 0; month < 12; month++) { // 2026's months begin on every weekday, February on a Sunday
			pickDate(activity, false, 2026, month, 0);
			CalendarViewMonth shown = (CalendarViewMonth) activity.cv.getChildAt(activity.cv.getDisplayedChild());
			// Calendar months are 0-based like the wheel items, so one loop index serves both.
			first.set(2026, month, 1);
			// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
			// getFirstWeekDayOfMonth is held to that numbering; the month is the failure message.
			assertEquals("2026-" + (month + 1), first.get(Calendar.DAY_OF_WEEK), shown.getFirstWeekDayOfMonth());
		}
	}

	@Test
	public void theHourListFollowsTheStemOfTheDayShown() throws Exception {
		placeZangli();
		CalendarActivity activity = (CalendarActivity) openCalendar();
		// Day items are 0-based, so item 28 is the 29th.
		pickDate(activity, false, 2025, 0, 28); // 2025-01-29, a 戊戌 day: at 子 joy and wealth are both 正南
		android.widget.ListView hours = (android.widget.ListView) activity.findViewById(R.id.caixilist);
		// Row 0 of the hour list is the 子 hour.
		View first = hours.getAdapter().getView(0, null, hours);
		assertEquals("正南", ((TextView) first.findViewById(R.id.xishen)).getText().toString());
		assertEquals("正南", ((TextView) first.findViewById(R.id.caishen)).getText().toString());
	}
}
