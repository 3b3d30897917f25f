/*
 * Opens the yi-ji search from the calendar menu, taps the "节气" category by its label and checks
 * the detail list. The list must show one group with two rows, both dated in the current month.
 * withText finds the label anywhere in the window, and rows joins the row texts so that one
 * regular expression can check them all.
 */
package cc.qualevex.calendar;

import static cc.qualevex.calendar.CalendarActivityTest.next;
import static cc.qualevex.calendar.CalendarActivityTest.openCalendar;
import static cc.qualevex.calendar.CalendarActivityTest.openFromMenu;
import static cc.qualevex.calendar.CalendarActivityTest.placeZangli;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Yi-ji search: a category over this month lists the matching days. */
@RunWith(RobolectricTestRunner.class)
public class YiJiSearchJobTest {

	/**
	 * Depth-first over the view tree; it returns the first TextView whose whole text equals the
	 * given text, or null, on which the caller's performClick fails the test.
	 */
	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Reads group 0 only; each row's content text is followed by '|', so two rows give "A|B|".
	 */
	private static String rows(ExpandableListAdapter days) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < days.getChildrenCount(0); i++) {
			View row = days.getChildView(0, i, false, null, null);
			all.append(((TextView) row.findViewById(R.id.calendar_select_yiji_content_text)).getText()).append('|');
		}
		return all.toString();
	}

	@Test
	public void theSolarTermsOfThisMonth() throws Exception {
		placeZangli();
		CalendarSelectYiJiActivity search = openFromMenu(openCalendar(), R.id.title_yiji, CalendarSelectYiJiActivity.class);
		withText(search.getWindow().getDecorView(), "节气").performClick();
		CalendarSelectYijiDetail terms = next(search, CalendarSelectYijiDetail.class);
		ExpandableListAdapter days = terms.pullToRefreshList.getRefreshableView().getExpandableListAdapter();
		assertEquals(1, days.getGroupCount());
		assertEquals(2, days.getChildrenCount(0));

		String found = rows(days);
		java.util.Calendar now = java.util.Calendar.getInstance();
		// The expected prefix is the year, "年", the month as two digits and "月"; MONTH is
		// zero-based, hence the + 1.
		String month = now.get(java.util.Calendar.YEAR) + "年" + cc.qualevex.calendar.data2.LunarCalendar.twoDigits(now.get(java.util.Calendar.MONTH) + 1) + "月";
		// Exactly two rows, each with the month, a two-digit day, two spaces, "农历" and text up to
		// the '|'; the joined text is the failure message.
		assertTrue(found, found.matches("(" + month + "\\d\\d日  农历[^|]+\\|){2}"));
	}
}
