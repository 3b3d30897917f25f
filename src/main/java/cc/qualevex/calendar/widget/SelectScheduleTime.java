/*
 * A picker view that lets the user choose a date in either the solar (Gregorian) or the Chinese
 * lunar calendar, plus an optional hour and minute, on five wheels. initWholeWheel must run first:
 * it stores the solar date, converts it to lunar when lunar mode is asked for, fills the wheels
 * and attaches the scroll, button and radio listeners. setYingYang switches modes by converting
 * the stored date and rebuilding the month and day wheels. updateMonth and updateDay rebuild those
 * wheels after a change. In lunar mode lunarMonth holds the month's position on the wheel, where a
 * leap month takes its own slot after its base month, and the change methods translate between
 * that position and the real month.
 */
package cc.qualevex.calendar.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.calendar.R;
import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.calendar.listener.OnSevenIntChangedListener;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.wheel.AbstractWheelAdapter;
import cc.qualevex.wheel.ArrayWheelAdapter;
import cc.qualevex.wheel.WheelView;

import java.util.Arrays;

public class SelectScheduleTime extends LinearLayout {
	private static final String TAG = "SelectScheduleTime.class";
	/**
	 * Values for mYearType; setYingYang ignores any other type.
	 */
	private static final int YEAR_SOLAR = 0;
	private static final int YEAR_LUNAR = 1;

	// Time changed listener
	protected OnSevenIntChangedListener timePickerListener;

	/**
	 * The year wheel spans these years inclusive, and a year is shown as its offset from
	 * START_YEAR, so 1900 is item 0 and 2049 is item 149.
	 */
	protected static final int START_YEAR = 1900, END_YEAR = 2049;
	protected WheelView yearWheel, monthWheel, dayWheel, hourWheel,
			minuteWheel;
	protected NumericWheelAdapter yearAdapter, monthAdapter, dayAdapter;
	protected ArrayWheelAdapter<String> dayStringAdapter, monthStringAdapter,
			hourStringAdapter, minuteStringAdapter;
	/**
	 * The selected solar date with a 1-based month; initSolar and the solar branch of updateDay
	 * read the year and month from here, not from the wheels.
	 */
	int solarYear, solarMonth, solarDay;
	/**
	 * A value of -1 in either field hides that wheel.
	 */
	protected int currentHour, currentMinute;
	int mYearType = YEAR_SOLAR;
	protected LunarCalendar calendarChinese;
	protected Context mContext;
	private String[] dateType;
	private RadioButton mSolarRb, mLunarRb;

	public OnSevenIntChangedListener getTimePickerListener() {
		return timePickerListener;
	}

	public void setTimePickerListener(OnSevenIntChangedListener timePickerListener) {
		this.timePickerListener = timePickerListener;
	}

	/**
	 * Inflates the picker layout into this view itself; the wheels stay empty until initWholeWheel
	 * runs. The one-argument form attaches ScheduleTimeTouchListener to the wheel container, while
	 * the XML form below attaches ScheduleTimeConsumeTouchListener instead.
	 */
	public SelectScheduleTime(Context context) {
		super(context);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.calendar_schedule_set_time, this, true);
		LinearLayout scheduleTime = (LinearLayout) findViewById(R.id.wheelView);
		scheduleTime.setOnTouchListener(new ScheduleTimeTouchListener(this));
	}

	public SelectScheduleTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.calendar_schedule_set_time, this, true);
		LinearLayout scheduleTime = (LinearLayout) findViewById(R.id.wheelView);
		scheduleTime.setOnTouchListener(new ScheduleTimeConsumeTouchListener(this));
	}

	/**
	 * Must be called before any other method here, since it assigns the wheel fields the rest of
	 * the class dereferences. The date always arrives as a solar date with a 1-based month, even
	 * when mYearType asks for lunar display; type 0 picks the first title and any other value
	 * picks the second.
	 */
	public void initWholeWheel(Context context, int type, int year, int month,
			int day, int hour, int minute, int mYearType) {
		// Created before the lunar conversion below, which calls into it.
		calendarChinese = new LunarCalendar();
		this.mContext = context;
		this.mYearType = mYearType;

		// 根据type判断title
		TextView titleView = (TextView) findViewById(R.id.title_text);
		if (type == 0) {
			titleView.setText("请选择查询日期");
		} else {
			titleView.setText("请选择结束日期");
		}

		// init resource
		dateType = mContext.getResources().getStringArray(R.array.date);

		solarYear = year;
		solarMonth = month;
		solarDay = day;
		currentHour = hour;
		currentMinute = minute;

		// if yingli type use lunar
		if (this.mYearType == YEAR_LUNAR) {
			// Fills lunarYear, lunarMonth (as a wheel position) and lunarDay before initLunar
			// reads them.
			convertSolarToLunar();
		}

		// wheelview
		yearWheel = (WheelView) findViewById(R.id.year);
		monthWheel = (WheelView) findViewById(R.id.month);
		dayWheel = (WheelView) findViewById(R.id.day);
		hourWheel = (WheelView) findViewById(R.id.hour);
		minuteWheel = (WheelView) findViewById(R.id.minute);

		// radiobutton
		mSolarRb = (RadioButton) findViewById(R.id.select_solar);
		mLunarRb = (RadioButton) findViewById(R.id.select_lunar);

		if (currentHour == -1) {
			hourWheel.setVisibility(View.GONE);
		}
		if (currentMinute == -1) {
			minuteWheel.setVisibility(View.GONE);
		}

		// init year
		initYearWheel();

		// init month and day
		if (this.mYearType == YEAR_SOLAR) {
			// Both branches set the year wheel's current item, so initYearWheel must come first.
			initSolar(mContext);
			Logger.debug(TAG, "logg solar");
		} else {
			initLunar();
			Logger.debug(TAG, "logg lunar");
		}

		// add listeners
		yearWheel.addScrollingListener(new ScheduleYearScrollListener(this));
		monthWheel.addScrollingListener(new ScheduleMonthScrollListener(this));
		dayWheel.addScrollingListener(new ScheduleDayScrollListener(this));

		hourWheel.addScrollingListener(new ScheduleIdleScrollListener(this));
		minuteWheel.addScrollingListener(new ScheduleIdleScrollListener2(this));

		// The stored hour and minute are used directly as item indexes in these lists, so hour 9
		// selects item 9.
		hourStringAdapter = new ArrayWheelAdapter<String>(mContext,
				LunarCalendar.HOURS);
		hourWheel.setViewAdapter(hourStringAdapter);
		hourWheel.setCurrentItem(currentHour);

		minuteStringAdapter = new ArrayWheelAdapter<String>(mContext,
				LunarCalendar.MINUTES);
		minuteWheel.setViewAdapter(minuteStringAdapter);
		minuteWheel.setCurrentItem(currentMinute);

		// ok button
		RelativeLayout okBtn = (RelativeLayout) findViewById(R.id.submit);
		okBtn.setOnClickListener(new ScheduleTimeOkListener(this));

		// cancel button
		RelativeLayout cancleBtn = (RelativeLayout) findViewById(R.id.cancel);
		cancleBtn.setOnClickListener(new SelectScheduleTimeClick(this));

		// focus
		setFocusable(true);

		// radiobutton
		mSolarRb.setChecked(this.mYearType == YEAR_SOLAR);
		mLunarRb.setChecked(this.mYearType == YEAR_LUNAR);
		RadioGroup rg = (RadioGroup) findViewById(R.id.select_group);
		rg.setOnCheckedChangeListener(new ScheduleTimeCheckedListener(this));
	}

	private void initYearWheel() {
		this.yearAdapter = new NumericWheelAdapter(mContext, START_YEAR, END_YEAR);
		this.yearWheel.setViewAdapter(this.yearAdapter);
	}

	/**
	 * type:YingyangType
	 */
	final void setYingYang(int type) {
		// selected solar
		if (type == YEAR_SOLAR) {
			Logger.debug(TAG, "setYingYang  测试阴历转阳历");
			// translate lunar to solar
			if (mYearType == YEAR_LUNAR) {
				// Only a real mode change converts: the lunar date becomes solar first so
				// initSolar can rebuild the wheels from the solar fields, and mYearType flips
				// last.
				convertLunarToSolar();
				initSolar(mContext);
				mYearType = YEAR_SOLAR;
			}
		} // selected lunar
		else if (type == YEAR_LUNAR) {
			Logger.debug(TAG, "setYingYang  测试阳历转阴历");
			if (mYearType == YEAR_SOLAR) {
				// Empties the month and day wheels before the lunar date is computed and initLunar
				// installs the lunar lists.
				initWheel();
				convertSolarToLunar();
				initLunar();
				mYearType = YEAR_LUNAR;
			}

		}
	}

	/***
	 * 更新月份，然后更新日
	 */
	final void updateMonth() {
		// solar
		if (mYearType == YEAR_SOLAR) {
			// Rebuilds the month wheel for the current mode and then always calls updateDay so the
			// day count matches; solar months run 1 to 12 at item solarMonth - 1.
			monthAdapter = new NumericWheelAdapter(mContext, 1, 12);
			monthWheel.setViewAdapter(monthAdapter);
			monthAdapter.setLabel(dateType[1]);
			monthWheel.setCurrentItem(solarMonth - 1);
		} else if (mYearType == YEAR_LUNAR) {
			boolean isError = false;
			int year = this.lunarYear;
			int rm = LunarCalendar.getLeapMonth(year);
			// getLeapMonth reports a year with no leap month as Integer.MIN_VALUE; any other value
			// shows the list from getMonthNames, which includes the leap slot.
			if (rm != 0X80000000) {
				isError = true; // year has a leap month
			}
			if (isError) {
				String[] lunarMonthLeapStrings = calendarChinese
						.getMonthNames(year);
				monthStringAdapter = new ArrayWheelAdapter<>(
						mContext, lunarMonthLeapStrings);
				monthWheel.setViewAdapter(monthStringAdapter);
				String month = calendarChinese.getLeapMonthLabel(year);
				monthWheel.setLabel(month);
				// lunarMonth is already a wheel position, so position 5 becomes item 4 with no
				// leap adjustment.
				int index = lunarMonth - 1;
				monthWheel.setCurrentItem(index, false);
				
			} else {
				monthStringAdapter = new ArrayWheelAdapter<>(
						mContext, LunarCalendar.lunarMonths);
				Logger.debug(TAG, Arrays.toString(LunarCalendar.lunarMonths));
				monthWheel.setViewAdapter(monthStringAdapter);
				// A position taken from a leap year can exceed 12 after changeSolarMonth shifts
				// it; clamping keeps the item at most 11 for the twelve-month list.
				lunarMonth = Math.min(lunarMonth, 12);
				Logger.debug(TAG, "lunarMonth=" + lunarMonth);
				monthWheel.setCurrentItem(lunarMonth - 1, false);
			}
		}
		updateDay();
	}

	/**
	 * Resizes the day wheel to the selected month's length and pulls the current day back into
	 * range.
	 */
	final void updateDay() {
		if (mYearType == YEAR_SOLAR) {
			Logger.debug(TAG, "updateDay solarYear" + solarYear + " " + (solarMonth - 1));
			int maxDayCount = LunarCalendar.getSolarMonthDays(solarYear, solarMonth);
			dayAdapter = new NumericWheelAdapter(mContext, 1, maxDayCount);
			dayAdapter.setMaxValue(maxDayCount);
			dayAdapter.setLabel(dateType[2]);
			dayWheel.setViewAdapter(dayAdapter);
			// Keeps the day the wheel already shows, capped at the month's length: day 31 (item
			// 30) moving to a month where getSolarMonthDays returns 30 ends on item 29.
			int curDay = Math.min(maxDayCount, dayWheel.getCurrentItem() + 1);
			dayWheel.setCurrentItem(curDay - 1, false);
		} else {
			// The lunar year comes from the year wheel, not from lunarYear.
			int year = yearWheel.getCurrentItem() + START_YEAR;
			int month = lunarMonth;
			int maxCount = 0;

			if (getRunMonth(year, monthWheel.getCurrentItem() - 1)) {
				maxCount = LunarCalendar.getLeapMonthDays(year);
			} else {
				int runMonth = calendarChinese.getLeapMonthIndex(year);
				int item = monthWheel.getCurrentItem();
				// With a leap index of 3, item 4 is the leap slot caught above, item 5 maps to
				// month 5, and item 3 maps to month 4.
				maxCount = LunarCalendar.getLunarMonthDays(year, runMonth >= 0 && item > runMonth + 1 ? item : item + 1);
				Logger.debug(TAG,"updateDays maxDays  --" + year	+ "  ==  " + lunarMonth	+ "  " + maxCount);
			}
			Logger.debug(TAG, "maxDays" + maxCount + " --" + year + "  ==  " + month);
			setLunarDays(maxCount);
			// Keeps lunarDay but caps it, so day 30 in a 29-day month ends on item 28.
			int curDay = Math.min(maxCount, lunarDay);
			dayWheel.setCurrentItem(curDay - 1, false);
			Logger.debug("SelectScheduleTime.class", "TAGSS");
		}
	}

	/**
	 * Lunar counterpart of initSolar: puts lunarYear, the month list and the day list on the
	 * wheels, treating lunarMonth as the wheel position left by convertSolarToLunar.
	 */
	private void initLunar() {
		Logger.debug(
				TAG,
				"initLunar year" + lunarYear + "  " + lunarMonth + "   "
						+ lunarDay);
		int year = this.lunarYear;
		yearWheel.setCurrentItem(year - START_YEAR);
		boolean isError = false;
		int rm = LunarCalendar.getLeapMonth(year);
		if (rm != 0X80000000) {
			isError = true; // year has a leap month
		}
		if (isError) {
			// leap month
			String[] lunarMonthLeapStrings = calendarChinese
					.getMonthNames(year);
			monthStringAdapter = new ArrayWheelAdapter<>(
					mContext, lunarMonthLeapStrings);
			monthWheel.setViewAdapter(monthStringAdapter);
			String month = calendarChinese.getLeapMonthLabel(year);
			monthWheel.setLabel(month);
			monthWheel.setCurrentItem(lunarMonth - 1);
		} else {
			monthStringAdapter = new ArrayWheelAdapter<>(
					mContext, LunarCalendar.lunarMonths);
			monthWheel.setViewAdapter(monthStringAdapter);
			monthWheel.setCurrentItem(lunarMonth - 1);
		}

		Logger.debug(TAG,"updateDays maxDays  --" + year	+ "  ==  " + lunarMonth	+ "  ");
		int maxCount = 0;
		// The same leap test as in updateDay. Otherwise positions past the leap slot map to
		// lunarMonth - 1: with a leap index of 3, position 7 is month 6 and position 4 stays month
		// 4.
		if (getRunMonth(year, monthWheel.getCurrentItem() - 1)) {
			maxCount = LunarCalendar.getLeapMonthDays(year);
		} else {
			int runMonth = calendarChinese.getLeapMonthIndex(year);
			if (runMonth < 0 || runMonth +1 > lunarMonth - 1) {
				maxCount = LunarCalendar.getLunarMonthDays(year, lunarMonth);
			} else {
				maxCount = LunarCalendar.getLunarMonthDays(year, lunarMonth - 1);
			}
		}
		setLunarDays(maxCount); // 设置更新后的天数
		dayWheel.setCurrentItem(lunarDay - 1);
		Logger.debug(TAG, "ggggg" + monthWheel.getCurrentItem() + " monthWheel");
	}

	/**
	 * Uses the shorter day list when the month has exactly 29 days and the full list for any other
	 * count; the caller sets the current item.
	 */
	private void setLunarDays(int maxCount) {
		if (maxCount == 29) {
			dayStringAdapter = new ArrayWheelAdapter<>(
					mContext, LunarCalendar.shortMonthDays);
		} else {
			dayStringAdapter = new ArrayWheelAdapter<>(
					mContext, LunarCalendar.lunarDays);
		}
		dayWheel.setViewAdapter(dayStringAdapter); // 设置更新后的天数
	}

	/**
	 * True when index equals the leap index from getLeapMonthIndex; callers pass the month item
	 * minus one because the leap slot follows its base month.
	 */
	private boolean getRunMonth(int year, int index) {

		int runMonth = calendarChinese.getLeapMonthIndex(year);
		Logger.debug(TAG, "index=" + index + " runIndex=" + runMonth);
		if (index == runMonth) {
			return true;
		}
		return false;
	}

	/**
	 * 表盘显示的月 转 实际月 CalendarChinese curMonth
	 */
	private int setLunarMonth(int year) {
		int runIndex = calendarChinese.getLeapMonthIndex(year);
		int month = this.lunarMonth;
		if (month >= runIndex + 1) {
			return month;
		}
		return month - 1;
	}

	/**
	 * 清除月、日表盘
	 */
	private void initWheel() {
		// Drops every month and day adapter reference and leaves both wheels blank at item 0 until
		// initLunar fills them.
		if (dayStringAdapter != null) {
			dayStringAdapter = null;
		}
		if (monthStringAdapter != null) {
			monthStringAdapter = null;
		}
		if (monthAdapter != null) {
			monthAdapter = null;
		}
		if (dayAdapter != null) {
			dayAdapter = null;
		}

		monthWheel.setViewAdapter(null);
		monthWheel.setCurrentItem(0);
		dayWheel.setViewAdapter(null);
		dayWheel.setCurrentItem(0);
	}

	/***
	 * 阳历状态下 initall
	 * 
	 * @param context
	 */
	private void initSolar(Context context) {

		// Year item is solarYear - 1900, month item is solarMonth - 1, and the day list is sized
		// by getSolarMonthDays with item solarDay - 1, so solarDay must fit within that month's
		// length.
		yearWheel.setCurrentItem(this.solarYear - START_YEAR);

		this.monthAdapter = new NumericWheelAdapter(context, 1, 12);
		this.monthWheel.setViewAdapter(this.monthAdapter);
		this.monthAdapter.setLabel(this.dateType[1]);
		int currentMonth = this.solarMonth - 1;
		this.monthWheel.setCurrentItem(currentMonth);

		Logger.debug(TAG, "initSolar day");
		int maxDayCount = LunarCalendar.getSolarMonthDays(this.solarYear, this.solarMonth);
		this.dayAdapter = new NumericWheelAdapter(context, 1, maxDayCount);
		this.dayAdapter.setMaxValue(maxDayCount);
		this.dayAdapter.setLabel(this.dateType[2]);
		this.dayWheel.setViewAdapter(this.dayAdapter);
		this.dayWheel.setCurrentItem(this.solarDay - 1);
	}

	// lunar
	int lunarYear, lunarMonth, lunarDay;
	/**
	 * 1 when the real lunar month is the leap month, 0 otherwise; set from solarToLunar and by
	 * changeLunarMonth.
	 */
	private int lunarLeap;

	/**
	 * 阳历 转 阴历
	 */
	private void convertSolarToLunar() {
		Logger.debug(TAG, "convertSolarToLunar l l " + solarYear + " -- " + solarMonth + "--" + solarDay);

		// solarToLunar takes day, month and year and returns day, month, year and a leap flag in
		// that order; the month is then turned into a wheel position.
		int[] lunar = LunarCalendar.solarToLunar(solarDay, solarMonth, solarYear);

		lunarYear = lunar[2];
		lunarMonth = lunar[1];
		lunarDay = lunar[0];
		lunarLeap = lunar[3];

		Logger.debug(TAG, "convertSolarToLunar a1 " + lunarYear + " -- " + lunarMonth + "--" + lunarDay);

		changeSolarMonth(lunarLeap == 1);

		Logger.debug(TAG, "convertSolarToLunar a2 " + lunarYear + " -- " + lunarMonth + "--" + lunarDay);
	}

	/**
	 * 阳历和其他的切换的时候 当前月与转换后的月进行比较
	 */
	private void changeSolarMonth(boolean leap) {
		// Turns a real lunar month into its wheel position: the leap month and every month after
		// it move down one slot. With a leap index of 3, month 5 becomes 6, leap month 4 becomes
		// 5, and ordinary month 4 stays 4.
		int runLunarMonth = calendarChinese.getLeapMonthIndex(lunarYear);
		if (runLunarMonth < 0) { // 无闰月
			return;
		}
		runLunarMonth++;
		if (lunarMonth > runLunarMonth || leap) {
			lunarMonth++;
		}
		return;
	}

	/**
	 * 阴历 转 阳历
	 */
	final void convertLunarToSolar() {
		Logger.debug(TAG, "convertLunarToSolar before " + lunarYear + " -- " + lunarMonth + "--" + lunarDay);
		// Rewrites lunarMonth from a wheel position to the real month and sets lunarLeap, so it
		// must run exactly once per conversion; afterwards lunarMonth no longer matches the wheel.
		changeLunarMonth(); // 得到实际农历月
		Logger.debug(TAG, "convertLunarToSolar after " + lunarYear + " -- " + lunarMonth + "--" + lunarDay);
		// lunarToSolar returns day, month and year in that order, as read below.
		int[] solar = LunarCalendar.lunarToSolar(lunarDay, lunarMonth, lunarYear, lunarLeap != 0);

		solarYear = solar[2];
		solarMonth = solar[1];
		solarDay = solar[0];
		Logger.debug(TAG, "convertLunarToSolar final " + solarYear + " -- " + solarMonth + "--" + solarDay);
	}

	/**
	 * 阳历和其他的切换的时候 对比显示月与实际月
	 */
	private void changeLunarMonth() {
		// Inverse of changeSolarMonth. With a leap index of 3, position 5 gives leap month 4 with
		// lunarLeap 1, position 6 gives month 5, and position 4 stays 4, both clearing lunarLeap.
		// A year with no leap month returns early and leaves lunarLeap as it was.
		int runLunarMonth = calendarChinese.getLeapMonthIndex(lunarYear);
		if (runLunarMonth < 0) { // 无闰月
			return;
		}
		if (runLunarMonth + 1 == lunarMonth - 1) { // 闰月
			lunarMonth--;
			lunarLeap = 1;
			return;
		}
		runLunarMonth++;
		if (runLunarMonth < lunarMonth - 1) {
			lunarMonth--;
			lunarLeap = 0;
		} else {
			lunarLeap = 0;
		}
		return;
	}

	/**
	 * Numeric adapter for the year, solar month and solar day wheels, drawn at text size 24 in the
	 * sans-serif face.
	 */
	public class NumericWheelAdapter extends AbstractWheelAdapter {

		public int currentIndex;
		

		public NumericWheelAdapter(Context context, int minValue, int maxValue) {
			super(context, minValue, maxValue);
			
			setTextSize(24);
		}

		@Override
		protected void styleTextView(TextView textView) {
			super.styleTextView(textView);
			textView.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public CharSequence getItemText(int index) {
			// Records the last index asked for while drawing, which need not be the selected item.
			currentIndex = index;
			return super.getItemText(index);
		}
	}

}
