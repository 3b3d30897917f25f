/*
 * Builds today's list of twelve hour entries from today's row in the calendar database. onCreate
 * queries that single day by its id and takes the first character of the day pillar. That
 * character's index picks each hour's pillar, a row of directions and the lucky pattern, and the
 * four lists are handed to FortuneListAdapter. When no row exists for today, only the title and
 * the back button work.
 */
package cc.qualevex.calendar;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.calendar.adapter.FortuneListAdapter;
import cc.qualevex.calendar.data.CalendarDao;
import cc.qualevex.calendar.data.CalendarDay;
import cc.qualevex.calendar.data2.CalendarDateUtil;
import cc.qualevex.calendar.data2.LunarCalendar;

/**
 * The wealth and joy page of today: for each of the twelve hours its pillar, the wealth and joy
 * gods' directions and whether the hour is lucky, all from today's day pillar.
 */
public class CaixiActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_caixi);
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1, so March yields 3. The same id is used as
		// both ends of the range, so the range covers one day.
		String id = today.get(Calendar.YEAR) + LunarCalendar.twoDigits(today.get(Calendar.MONTH) + 1)
				+ LunarCalendar.twoDigits(today.get(Calendar.DAY_OF_MONTH));
		CalendarDao dao = new CalendarDao(this);
		SQLiteDatabase db = dao.getDbHelper().getReadableDatabase();
		ArrayList<CalendarDay> days = dao.queryDayRange(db, id, id);
		// The database is closed right after the query, because the result is already held in the
		// list.
		db.close();
		((TextView) findViewById(R.id.title)).setText(R.string.calendar_caixi_title);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		if (days.isEmpty()) {
			return;
		}
		String dayZhu = days.get(0).getDayZhu().trim();
		int dayGan = LunarCalendar.ganIndex(dayZhu.substring(0, 1));
		List<String> hours = new ArrayList<String>();
		String[] hourNames = getResources().getStringArray(R.array.xicaiTime);
		for (int hour = 0; hour < 12; hour++) {
			hours.add(hourNames[hour] + " " + LunarCalendar.hourGanZhi[hour][dayGan]);
		}
		// Rows repeat every five indexes, so indexes 7 and 2 both read row 2. Entry 1 is passed
		// before entry 0, and each is split on commas.
		String[] directions = LunarCalendar.xiCaiDirections[dayGan % 5];
		String luck = CalendarDateUtil.getGanzhiPatterns().get(dayZhu);
		// A day missing from the patterns gives the empty string, whose split yields a one-element
		// list holding "".
		List<String> lucky = Arrays.asList((luck == null ? "" : luck).split(","));
		((ListView) findViewById(R.id.caixilist)).setAdapter(new FortuneListAdapter(this, hours,
				Arrays.asList(directions[1].split(",")), Arrays.asList(directions[0].split(",")), lucky));
	}
}
