/*
 * Shows the Buddha picture and name for the current lunar month. It converts today's solar date to
 * lunar, then uses the lunar month (1..12) for three things: it picks the picture resource, it
 * looks up the name in a map keyed by the month number as text, and it takes the title from the
 * month names. The picture is scaled against a screen height that was saved under the
 * "calendarHeight" preferences.
 */
package cc.qualevex.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.calendar.data2.CalendarDateUtil;
import cc.qualevex.calendar.data2.ImageUtil;
import cc.qualevex.calendar.data2.LunarCalendar;

/** The buddha-hand page: the Buddha of today's lunar month, in full, with its name. */
public class FoHandActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_fo_hand);
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added. lunar[1] is the lunar month, and a day in a
		// leap month gives the same number as its ordinary month.
		int[] lunar = LunarCalendar.solarToLunar(today.get(Calendar.DAY_OF_MONTH),
				today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR));
		// This is 0 when no height has been saved, and decodeScaledBitmap then puts no limit on
		// the picture's size.
		int height = getSharedPreferences("calendarHeight", MODE_PRIVATE).getInt("screenHeight", 0);
		((ImageView) findViewById(R.id.fo_picture)).setImageBitmap(ImageUtil.decodeScaledBitmap(this,
				height, CalendarDateUtil.getFoPictureResId(this, lunar[1])));
		((TextView) findViewById(R.id.fo_name)).setText(CalendarDateUtil.getBuddhaNameMap().get(
				Integer.toString(lunar[1])));
		((TextView) findViewById(R.id.title)).setText(LunarCalendar.lunarMonths[lunar[1] - 1]);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
