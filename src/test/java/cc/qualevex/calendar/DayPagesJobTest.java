/*
 * Opens the buddha-hand page and the wealth/joy page from the calendar's two buttons for today. It
 * checks that the buddha name matches today's lunar month, that a picture shows, and that the hour
 * list holds twelve rows.
 */
package cc.qualevex.calendar;

import static cc.qualevex.calendar.CalendarActivityTest.next;
import static cc.qualevex.calendar.CalendarActivityTest.openCalendar;
import static cc.qualevex.calendar.CalendarActivityTest.placeZangli;
import static cc.qualevex.calendar.CalendarActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import cc.qualevex.calendar.data2.CalendarDateUtil;
import cc.qualevex.calendar.data2.LunarCalendar;

/** The buddha-hand page and the wealth/joy page of today. */
@RunWith(RobolectricTestRunner.class)
public class DayPagesJobTest {

	@Test
	public void buddhaOfTheLunarMonthAndTheTwelveHoursDirections() throws Exception {
		placeZangli();
		Activity calendar = openCalendar();
		Calendar now = Calendar.getInstance();
		int[] lunar = LunarCalendar.solarToLunar(now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1,
				now.get(Calendar.YEAR));

		calendar.findViewById(R.id.fo_hand).performClick();
		FoHandActivity hand = next(calendar, FoHandActivity.class);
		// The name map is keyed by the lunar month number as a string, and lunar[1] is the month.
		assertEquals(CalendarDateUtil.getBuddhaNameMap().get(Integer.toString(lunar[1])), text(hand, R.id.fo_name));
		assertNotNull(((ImageView) hand.findViewById(R.id.fo_picture)).getDrawable());

		calendar.findViewById(R.id.calendar_caixi).performClick();
		CaixiActivity caixi = next(calendar, CaixiActivity.class);
		ListView hours = (ListView) caixi.findViewById(R.id.caixilist);
		// One row for each of the twelve double hours.
		assertEquals(12, hours.getAdapter().getCount());
	}
}
