/*
 * Hosts a date-and-time picker made of five wheels (year, month, day, hour, minute) plus
 * solar/lunar radio buttons, with submit and cancel areas. initWholeWheel must run first: it binds
 * the views, fills the wheels from the solar date given, and attaches the listener objects. The
 * picked date is kept in the solar* and lunar* fields, with mYearType choosing which set the
 * wheels show. setYingYang switches modes by converting between the two sets, and
 * updateMonth/updateDay rebuild the month and day adapters. In lunar mode lunarMonth holds a
 * month-wheel position plus one, not a plain month number, so a leap month takes its own slot.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.calendar.R;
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

import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.calendar.listener.OnSevenIntChangedListener;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.wheel.AbstractWheelAdapter;
import cc.qualevex.wheel.ArrayWheelAdapter;
import cc.qualevex.wheel.WheelView;

import java.util.Arrays;

/**
 * 公历 = 0, 农历 = 1 ;
 */
public class SelectTimeLayout extends LinearLayout
{
	final static private String TAG = "SelectTimeLayout.class";
	/**
	 * Year wheel item i maps to year START_YEAR + i; for example 2024 sits at item 123 and the
	 * last item, 148, is END_YEAR.
	 */
	protected static final int START_YEAR = 1901, END_YEAR = 2049;

	/**
	 * 年wheel
	 */
	protected WheelView yearWheel;
	/**
	 * 月wheel
	 */
	protected WheelView monthWheel;
	/**
	 * 日wheel
	 */
	protected WheelView dayWheel;
	/**
	 * 小时wheel
	 */
	protected WheelView hourWheel;
	/**
	 * 分钟wheel
	 */
	protected WheelView minuteWheel;

	/**
	 * 年adapter
	 */
	protected NumericWheelAdapter yearAdapter;
	/**
	 * 月adapter
	 */
	protected NumericWheelAdapter monthAdapter;
	/**
	 * 日adapter 根据不同的月 动态调整的
	 */
	protected NumericWheelAdapter dayAdapter;
	/**
	 * 月adapter
	 */
	protected ArrayWheelAdapter<String> monthStringAdapter;
	/**
	 * 日adapter 根据不同的月 动态调整的
	 */
	protected ArrayWheelAdapter<String> dayStringAdapter;

	// 时、分
	protected ArrayWheelAdapter<String> hourStringAdapter;
	protected ArrayWheelAdapter<String> minuteStringAdapter;

	/**
	 * 日期选择监听器
	 */
	protected OnSevenIntChangedListener timePickerListener;

	// 农历计算工具
	protected LunarCalendar calendarChinese;

	protected Context mContext;

	// 现在的小时和分钟
	protected int currentHour;
	protected int currentMinute;

	// 0是阳历，1是阴历
	private static final int YEAR_SOLAR = 0;
	private static final int YEAR_LUNAR = 1;
	// 初始化的是阳历(0)还是阴历(1)
	int mYearType = YEAR_SOLAR;

	// 初始化的农历信息
	int lunarYear, lunarMonth, lunarDay;

	// 初始化的阳历信息
	int solarYear, solarMonth, solarDay;

	/**
	 * Leap flag of the lunar date: taken from solarToLunar's fourth element, then reset by
	 * changeLunarMonth; any non-zero value is passed to lunarToSolar as true.
	 */
	private int lunarLeap;

	private RadioButton mSolarRb, mLunarRb;

    /**
     * Label strings from R.array.date; entry 1 labels the month wheel and entry 2 the day wheel,
     * so the array needs at least three entries.
     */
    private String[] dateType;

    /**
     * Both constructors inflate the same layout into this view; this one attaches
     * SelectTimeLayoutOtherTouchListener to the wheel row, while the one-argument constructor
     * attaches SelectTimeLayoutTouchListener.
     */
    public SelectTimeLayout(Context context,AttributeSet attrs)
    {
    	super(context, attrs);
    	LayoutInflater inflater = LayoutInflater.from(context);
		View view =	inflater.inflate(R.layout.calendar_schedule_edit_timepicker, this,true);
		LinearLayout wheelView = (LinearLayout)view.findViewById(R.id.wheelView);
		wheelView.setOnTouchListener(new SelectTimeLayoutOtherTouchListener(this));
    }
	public SelectTimeLayout(Context context)
	{
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view =	inflater.inflate(R.layout.calendar_schedule_edit_timepicker, this,true);
		LinearLayout wheelView = (LinearLayout)view.findViewById(R.id.wheelView);
		wheelView.setOnTouchListener(new SelectTimeLayoutTouchListener(this));
	}

	public OnSevenIntChangedListener getTimePickerListener()
	{
		return timePickerListener;
	}

	public void setTimePickerListener(OnSevenIntChangedListener timePickerListener)
	{
		this.timePickerListener = timePickerListener;
	}

	/**
	 * Takes the date as a solar date whatever yearType is, and converts it to lunar first when
	 * yearType is YEAR_LUNAR. Passing -1 as hour or minute hides that wheel.
	 */
	public void initWholeWheel(Context context, int year, int monthOfYear, int dayOfMonth, int hour, int minute, int yearType)
	{
		calendarChinese = new LunarCalendar();
		mContext = context;
		mYearType = yearType;

        dateType = mContext.getResources().getStringArray(R.array.date);

		yearWheel = (WheelView) findViewById(R.id.year);
		monthWheel = (WheelView) findViewById(R.id.month);
		dayWheel = (WheelView) findViewById(R.id.day);
		hourWheel = (WheelView) findViewById(R.id.hour);
		minuteWheel = (WheelView) findViewById(R.id.minute);
		mSolarRb = (RadioButton) findViewById(R.id.select_solar);
		mLunarRb = (RadioButton) findViewById(R.id.select_lunar);

		if(-1 == hour){
			hourWheel.setVisibility(View.GONE);
		}else{
			hourWheel.setVisibility(View.VISIBLE);
		}
		if(-1 == minute){
			minuteWheel.setVisibility(View.GONE);
		}else{
			minuteWheel.setVisibility(View.VISIBLE);
		}

		/**
		 * 阳历
		 */
		solarYear = year;
		solarMonth = monthOfYear;
		solarDay = dayOfMonth;

		/**
		 * 已知公历，自动换算出农历年月日
		 */
		if (mYearType == YEAR_LUNAR)
			convertSolarToLunar();

		// These are wheel indices into LunarCalendar.HOURS and MINUTES, applied further down once
		// those adapters exist.
		this.currentHour = hour;
		this.currentMinute = minute;

		// The year adapter must be set before initSolar or initLunar, since both position the year
		// wheel.
		initYearWheel();

		if(mYearType==YEAR_SOLAR){
			initSolar(mContext);
			Logger.debug(TAG, "logg solar");
		}else{
			initLunar();
			Logger.debug(TAG, "logg lunar");
		}

		// Each wheel gets its own scrolling listener object, each constructed with this layout.
		yearWheel.addScrollingListener(new YearWheelScrollListener(this));
		monthWheel.addScrollingListener(new MonthWheelScrollListener(this));
		dayWheel.addScrollingListener(new DayWheelScrollListener(this));
		hourWheel.addScrollingListener(new HourWheelScrollListener(this));
		minuteWheel.addScrollingListener(new MinuteWheelScrollListener(this));

		hourStringAdapter = new ArrayWheelAdapter<String>(mContext, LunarCalendar.HOURS);
		hourWheel.setViewAdapter(hourStringAdapter);
		hourWheel.setCurrentItem(currentHour);

		minuteStringAdapter = new ArrayWheelAdapter<String>(mContext, LunarCalendar.MINUTES);
		minuteWheel.setViewAdapter(minuteStringAdapter);
		minuteWheel.setCurrentItem(currentMinute);

		// submit and cancel are RelativeLayouts used as buttons; their click objects and the radio
		// group's check listener are also constructed with this layout.
		RelativeLayout submits = (RelativeLayout) findViewById(R.id.submit);
		RelativeLayout cancel = (RelativeLayout) findViewById(R.id.cancel);

		submits.setOnClickListener(new SelectTimeLayoutConfirmClick(this));

		cancel.setOnClickListener(new SelectTimeLayoutClearClick(this));
		setFocusable(true);

		mSolarRb.setChecked(mYearType==YEAR_SOLAR);
		mLunarRb.setChecked(mYearType==YEAR_LUNAR);

		RadioGroup select_group = (RadioGroup) findViewById(R.id.select_group);

		select_group.setOnCheckedChangeListener(new SelectTimeLayoutCheckListener(this));
	}

	/**
	 * 初始化年
	 */
	private void initYearWheel(){
		yearAdapter = new NumericWheelAdapter(mContext, START_YEAR, END_YEAR);
		yearWheel.setViewAdapter(yearAdapter);
	}

	/**
	 * 阴阳转换
	 */
	final void setYingYang(int type)
	{
		// Converts from the stored fields, not the wheel positions, and only when the mode really
		// changes; asking for the mode already shown does nothing. mYearType is set after the init
		// call, which reads the fields directly and not the mode.
		if (type == YEAR_SOLAR) {
			Logger.debug(TAG, "setYingYang  测试阴历转阳历");
			if (mYearType == YEAR_LUNAR) {
				convertLunarToSolar();
				initSolar(mContext);
				mYearType = YEAR_SOLAR;
			}

		} else if (type == YEAR_LUNAR) {
			Logger.debug(TAG, "setYingYang  测试阳历转阴历");
			if (mYearType == YEAR_SOLAR) {
				// Clears the month and day adapters and resets both wheels to item 0 before the
				// lunar adapters replace them.
				initWheel();

				convertSolarToLunar();
				initLunar();
				mYearType = YEAR_LUNAR;
			}
		}
	}

	/**
	 * 月份
	 */
	final void updateMonth()
	{
		// Rebuilds the month wheel for the current mode, then always calls updateDay so the day
		// list matches the month. The solar branch selects solarMonth - 1 from the field, not from
		// the wheel.
		if (mYearType == YEAR_SOLAR) {
			monthAdapter = new NumericWheelAdapter(mContext, 1, 12);
			monthWheel.setViewAdapter(monthAdapter);
			monthAdapter.setLabel(dateType[1]);
			monthWheel.setCurrentItem(solarMonth-1);
		} else if (mYearType == YEAR_LUNAR) {
			// A year counts as having a leap month when getLeapMonth does not return
			// Integer.MIN_VALUE; that year's month names come from getMonthNames and the wheel
			// label from getLeapMonthLabel.
			boolean runYear = LunarCalendar.getLeapMonth(lunarYear) != Integer.MIN_VALUE;
			if(runYear){
				// 闰月数
				String[] months = calendarChinese.getMonthNames(lunarYear);
				monthStringAdapter = new ArrayWheelAdapter<String>(mContext, months);
				monthWheel.setViewAdapter(monthStringAdapter);
				String runMonth = calendarChinese.getLeapMonthLabel(lunarYear);
				monthWheel.setLabel(runMonth);
				int currentItem = lunarMonth - 1;
				monthWheel.setCurrentItem(currentItem,false);
			}else{
				monthStringAdapter = new ArrayWheelAdapter<String>(mContext, LunarCalendar.lunarMonths);
				Logger.debug(TAG, Arrays.toString(LunarCalendar.lunarMonths));
				monthWheel.setViewAdapter(monthStringAdapter);
				// Caps the position at 0x000c before selecting it; for example a lunarMonth of 13
				// from a year with a leap slot becomes 12, selecting item 11.
				lunarMonth = Math.min(lunarMonth, 0x000c);
				Logger.debug(TAG, "lunarMonth=" + lunarMonth);
				monthWheel.setCurrentItem(lunarMonth - 1,false);
			}

		}
		updateDay();
	}

	/**
	 * 天
	 */
	final void updateDay(){
		// The solar branch keeps the day wheel's current position, clamped to the new month
		// length. For example, if the wheel was on item 30 and maxDay is 28, curDay becomes 28 and
		// item 27 is selected.
		if (mYearType == YEAR_SOLAR) {
			Logger.debug(TAG, "updateDay solarYear" + solarYear + " " + (solarMonth - 1));
			int maxDay = LunarCalendar.getSolarMonthDays(solarYear, solarMonth);
			dayAdapter = new NumericWheelAdapter(mContext, 1, maxDay);
			dayAdapter.setMaxValue(maxDay);
			dayAdapter.setLabel(dateType[2]);
			dayWheel.setViewAdapter(dayAdapter);
			// 当月改变的时候 改变对应的月份天数
			int curDay = Math.min(maxDay, dayWheel.getCurrentItem() + 1);
			dayWheel.setCurrentItem(curDay - 1,false);
		} else {
			/**
			 * 阴历
			 */
			int year = yearWheel.getCurrentItem() + START_YEAR;
			// In lunar mode the year is read from the year wheel, while the day to restore comes
			// from the lunarDay field.
			int months = lunarMonth;

			int currentItem = monthWheel.getCurrentItem();
			int maxDay;
			// Month item m is the leap slot when m - 1 equals getLeapMonthIndex(year). Otherwise
			// it maps back to a month number: with a leap index of 5, item 5 asks for month 6 and
			// item 7 (past the leap slot) asks for month 7; with a negative index, item m asks for
			// month m + 1.
			if (getRunMonth(year,currentItem-1)) {
				// 闰月
				maxDay = LunarCalendar.getLeapMonthDays(year);
			} else {
				// 判断月份的天数
				maxDay = LunarCalendar.getLunarMonthDays(year, calendarChinese.getLeapMonthIndex(year) >= 0 && calendarChinese.getLeapMonthIndex(year) + 1 < currentItem ? currentItem : currentItem + 1);
				Logger.debug(TAG, "updateDays maxDays  --" + year + "  ==  " + lunarMonth + "  " + maxDay);
			}

			Logger.debug(TAG, "maxDays" + maxDay + " --" + year + "  ==  " + months);
			// 声明圆显示的天数
			setLunarDays(maxDay);
			// 重新设置day滚动的位置
			int curDay = Math.min(maxDay, lunarDay);
			dayWheel.setCurrentItem(curDay - 1, false);

			Logger.debug(TAG, "TAGSS");

		}
	}

	/**
	 * 初始化农历
	 */
	private void initLunar() {
		// Positions every wheel from lunarYear, lunarMonth and lunarDay, so convertSolarToLunar
		// must have filled them first.
		Logger.debug(TAG, "initLunar year" + lunarYear + "  " + lunarMonth + "   " + lunarDay);
		int year = lunarYear;
		yearWheel.setCurrentItem(year - 1901);
		boolean runYear = LunarCalendar.getLeapMonth(year) != Integer.MIN_VALUE;
		if(runYear){
			// 闰月数
			String[] months = calendarChinese.getMonthNames(year);
			monthStringAdapter = new ArrayWheelAdapter<String>(mContext, months);
			monthWheel.setViewAdapter(monthStringAdapter);
			String runMonth = calendarChinese.getLeapMonthLabel(year);
			monthWheel.setLabel(runMonth);
			monthWheel.setCurrentItem(lunarMonth - 1);
		}else{
			monthStringAdapter = new ArrayWheelAdapter<String>(mContext, LunarCalendar.lunarMonths);
			monthWheel.setViewAdapter(monthStringAdapter);
			monthWheel.setCurrentItem(lunarMonth - 1);
		}
		Logger.debug(TAG, "updateDays maxDays  --" + year + "  ==  " + lunarMonth + "  ");
			// 重新设置day滚动的位置
			{
					int maxDay;
					// Same mapping as updateDay, written in terms of lunarMonth: with a leap index
					// of 5, lunarMonth 7 is the leap slot and lunarMonth 8 asks for month 7.
					if (getRunMonth(year, monthWheel.getCurrentItem() - 1)) {
							// 闰月
							maxDay = LunarCalendar.getLeapMonthDays(year);
					} else {
							// 判断月份的天数
							maxDay = LunarCalendar.getLunarMonthDays(year, calendarChinese.getLeapMonthIndex(year) >= 0 && calendarChinese.getLeapMonthIndex(year) + 1 <= lunarMonth-1 ? lunarMonth - 1 : lunarMonth);
					}

					setLunarDays(maxDay);
					// Unlike updateDay, lunarDay is not clamped to maxDay here.
					dayWheel.setCurrentItem(lunarDay-1);
					Logger.debug(TAG,"ggggg" +monthWheel.getCurrentItem() + " monthWheel");
					}
	}

	private void setLunarDays(int maxDay) {
			// A maxDay equal to 0x001d selects shortMonthDays and any other value lunarDays, so
			// the day items come from one of two fixed arrays rather than from maxDay.
			if (maxDay == 0x001d) {
					dayStringAdapter = new ArrayWheelAdapter<String>(mContext, LunarCalendar.shortMonthDays);
			} else {
					dayStringAdapter = new ArrayWheelAdapter<String>(mContext, LunarCalendar.lunarDays);
			}
			dayWheel.setViewAdapter(dayStringAdapter);
	}


	// 当前项是否为闰月
	private boolean getRunMonth(int year,int currentItem){
		// Callers pass a wheel position minus one; a match against the leap index means the
		// selected slot is the leap month.
		int runMonth = calendarChinese.getLeapMonthIndex(year);

		Logger.debug(TAG, "index="+currentItem+" runIndex="+ runMonth);
		return  currentItem == runMonth;

	}

	private int setLunarMonth(int year){
		// Only computes a value and changes no state. With a leap index of 5, lunarMonth 4 gives 3
		// and 7 gives 7; with a negative index, any positive lunarMonth is returned unchanged.
		int run = calendarChinese.getLeapMonthIndex(year);
		// 闰月数
		int runIndex = run + 1;
		int months = lunarMonth;
		if (lunarMonth >= runIndex) {
			months -= 0;
		} else {
			// 往前移减一
			months -= 1;
		}
		return months;

	}


	/**
	 * 滚动的时候各种对象置空
	 */
	private void initWheel() {
		// Drops all four month and day adapters and detaches them from the wheels, so the next
		// init call builds fresh ones.
		if (dayStringAdapter != null)
		{
			dayStringAdapter = null;
		}

		if (monthStringAdapter != null)
		{
			monthStringAdapter = null;
		}

		if (monthAdapter != null)
		{
			monthAdapter = null;
		}

		if (dayAdapter != null)
		{
			dayAdapter = null;
		}

		monthWheel.setViewAdapter(null);
		monthWheel.setCurrentItem(0);
		dayWheel.setViewAdapter(null);
		dayWheel.setCurrentItem(0);
	}

	private void initSolar(Context context) {
		//阳历滚动部分
		yearWheel.setCurrentItem(solarYear - 1901);
		// Month items 1 to 12 map to item = month - 1.
		monthAdapter = new NumericWheelAdapter(context, 1, 12);
		monthWheel.setViewAdapter(monthAdapter);
		monthAdapter.setLabel(dateType[1]);
		monthWheel.setCurrentItem(solarMonth-1);

		Logger.debug(TAG, "initSolar day");
		// Day items run from 1 to the month length that getSolarMonthDays gives; solarDay is
		// selected without clamping to that length.
		int maxDay = LunarCalendar.getSolarMonthDays(solarYear, solarMonth);
		dayAdapter = new NumericWheelAdapter(context, 1, maxDay);
		dayAdapter.setMaxValue(maxDay);
		dayAdapter.setLabel(dateType[2]);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCurrentItem(solarDay-1);
	}

	/**
	 * 公历换算成农历
	 */
	private void convertSolarToLunar(){
		// Converts the solar fields into the lunar fields, then shifts lunarMonth into a wheel
		// position.
		Logger.debug(TAG, "convertSolarToLunar l l " + solarYear + " -- " + solarMonth + "--" + solarDay);
		int[] lunar = LunarCalendar.solarToLunar(solarDay, solarMonth, solarYear);
		// solarToLunar takes (day, month, year) and returns day, month, year and leap flag at
		// indices 0 to 3.
		lunarYear = lunar[2];
		lunarMonth = lunar[1];
		lunarDay = lunar[0];
		lunarLeap = lunar[3];

		Logger.debug(TAG, "convertSolarToLunar a1 " + lunarYear + " -- " + lunarMonth + "--" + lunarDay);

		boolean isLeapMonth = lunarLeap == 0x0001;
		changeSolarMonth(isLeapMonth);

		Logger.debug(TAG, "convertSolarToLunar a2 " + lunarYear + " -- " + lunarMonth + "--" + lunarDay);

	}

	private void changeSolarMonth(boolean isLeapMonth){
		int run = calendarChinese.getLeapMonthIndex(lunarYear);
		// 闰月数
		int runIndex = run + 1;
		if(run>=0){
			// 闰月数
			int months = lunarMonth;
			// With a leap index of 5 (runIndex 6): month 7 becomes position 8, leap month 6
			// becomes 7, and plain month 6 stays 6. When the index is negative the month is left
			// as it is.
			if(lunarMonth>runIndex||isLeapMonth){
				// 往前移 +1
				months++;
			}
			lunarMonth = months;
		}
	}

	/**
	 * 农历转阳历
	 */
	final void convertLunarToSolar()
	{
		// Inverse of convertSolarToLunar; it rewrites lunarMonth and lunarLeap in place, so
		// lunarMonth is no longer a wheel position afterwards.
		Logger.debug(TAG, "convertLunarToSolar before " + lunarYear + " -- " + lunarMonth + "--" + lunarDay);
		changeLunarMonth();
		Logger.debug(TAG, "convertLunarToSolar after " + lunarYear + " -- " + lunarMonth + "--" + lunarDay);
		// The result array is read in the same day, month, year order as solarToLunar's output.
		int[] solar = LunarCalendar.lunarToSolar(lunarDay, lunarMonth, lunarYear, lunarLeap != 0);
		solarYear = solar[2];
		solarMonth = solar[1];
		solarDay = solar[0];

		Logger.debug(TAG, "convertLunarToSolar final " + solarYear + " -- " + solarMonth + "--" + solarDay);
	}

	private void changeLunarMonth(){
		int run = calendarChinese.getLeapMonthIndex(lunarYear);
		// 闰月数
		int runIndex = run + 1;

		if(run>=0){
			// Reverses changeSolarMonth: with runIndex 6, position 7 becomes leap month 6,
			// position 8 becomes month 7, and positions up to 6 keep their number with the leap
			// flag cleared.
			if(runIndex==lunarMonth-1){
				// 往前移
				lunarMonth--;
				lunarLeap = 1;
			}else{
				// 往前移
				if(runIndex<lunarMonth-1){
					lunarMonth--;
					lunarLeap = 0;
				}else{
					lunarLeap = 0;
				}
			}
		}
	}

	/**
	 * Numeric adapter for the year, solar month and solar day wheels; the value range goes to
	 * AbstractWheelAdapter and this class only sets text size and typeface and records the last
	 * index read.
	 */
	public class NumericWheelAdapter extends AbstractWheelAdapter
	{

        /**
         * Index of the most recent getItemText call, overwritten on every call.
         */
        public int lastIndex;

		/**
		 * 构造函数
		 *
		 * @param minValue
		 *            最小值
		 * @param maxValue
		 *            最大值
		 */
		public NumericWheelAdapter(Context context, int minValue, int maxValue)
		{
            super(context,minValue,maxValue);
      setTextSize(24);
        }

		// 使用无衬线字体
		@Override
		protected void styleTextView(TextView view)
		{
			super.styleTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public CharSequence getItemText(int index)
		{
			// Records the index before delegating, so lastIndex follows whichever item the wheel
			// drew last.
			lastIndex = index;

			return super.getItemText(index);
		}

	}


}
