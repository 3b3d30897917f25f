/*
 * Implements a date picker with three wheels for year, month and day that can show either a solar
 * date or a Chinese lunar date. initWholeWheel must run once after construction: it looks up the
 * wheels, fills them from a solar date and wires the mode radio buttons and the submit and cancel
 * buttons. Wheel moves flow year → updateMonth → updateDay and month → updateDay, and each step
 * rewrites the shared solarDate or lunarDate array chosen by yingYang. Switching mode converts the
 * held date to the other calendar and rebuilds every wheel. Submit reports year, month, day, leap
 * flag and mode to the listener, and cancel reports five zeros.
 */
package cc.qualevex.calendar.widget;

import cc.qualevex.calendar.R;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.calendar.listener.OnFiveIntChangedListener;
import cc.qualevex.wheel.AbstractWheelAdapter;
import cc.qualevex.wheel.ArrayWheelAdapter;
import cc.qualevex.wheel.OnWheelChangedListener;
import cc.qualevex.wheel.WheelView;

public class SelectDateLayout_o extends LinearLayout implements OnWheelChangedListener{
	static String TAG = SelectDateLayout_o.class.getSimpleName();

	/**
	 * May stay null; both button handlers check it before calling.
	 */
	protected OnFiveIntChangedListener dateSeleteListener;
	public OnFiveIntChangedListener getDateSeleteListener() {
		return dateSeleteListener;
	}

	public void setDateSeleteListener(OnFiveIntChangedListener dateSeleteListener) {
		this.dateSeleteListener = dateSeleteListener;
	}
	protected WheelView yearWheel;
	protected WheelView monthWheel;
	protected WheelView dayWheel;
	protected DateWheelAdapter yearAdapter;
	protected DateWheelAdapter monthAdapter;
	protected DateWheelAdapter dayAdapter;
	private String[] dateType;
	protected ArrayWheelAdapter<String> monthStringAdapter, dayStringAdapter;

	/**
	 * 0 means solar mode and any other value means lunar mode; it decides which date array the
	 * wheels edit and which one submit reports.
	 */
	protected int yingYang;
	protected LunarCalendar calendarChinese;
	/**
	 * A year wheel item index is the year minus START_YEAR, so 1985 sits at item 85; these two
	 * bounds are passed to every year adapter.
	 */
	protected static final int START_YEAR = 1900;
	protected static final int END_YEAR = 2049;
	protected Context mContext;

	public SelectDateLayout_o(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with attach set to true places the layout's views inside this view, which is
		// why later findViewById calls on this view reach the wheels and buttons.
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.calendar_birthday_edit_datepicker, this, true);
		((LinearLayout) layout.findViewById(R.id.wheelView)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	protected OnWheelChangedListener wheelChangedListener;

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if(wheel == yearWheel){
			updateMonth();
		}else if(wheel == monthWheel){
			updateDay();
		}else if(wheel == dayWheel){
		}
	}
	/**
	 * Holds the solar date as [day, month, year].
	 */
	int[] solarDate;
	/**
	 * Holds the lunar date as [day, month, year, leap flag], where the flag is 1 for a leap month
	 * and 0 otherwise.
	 */
	private int[] lunarDate;
	/**
	 * The year, month and day passed in are treated as solar even when yingYang selects lunar
	 * mode, because initLunar converts them from solarDate. A year of -1 hides the year wheel.
	 */
	public void initWholeWheel(Context context, int year, int month,int day, int yingYangType) {
		calendarChinese = new LunarCalendar();
		solarDate = new int[3];
		lunarDate = new int[4];
		mContext = context;
		this.yingYang = yingYangType;

		dateType = mContext.getResources().getStringArray(R.array.date);

		yearWheel = (WheelView)findViewById(R.id.year);
		monthWheel = (WheelView) findViewById(R.id.month);
		dayWheel = (WheelView) findViewById(R.id.day);

		if(year == -1){
			yearWheel.setVisibility(GONE);
		}else{
			yearWheel.setVisibility(VISIBLE);
		}

		solarDate[0] = day;
		solarDate[1] = month;
		solarDate[2] = year;
		Log.v(TAG, "logg" +year +"--"+month+"--"+day);
		if(yingYang == 0){

			initSolar(mContext);
			Log.v(TAG, "logg solar");
		}else{
			initLunar(mContext);
			Log.v(TAG, "logg lunar");
		}

		// The listeners are registered only after the wheels are filled, so the setCurrentItem
		// calls made during setup cannot reach onChanged.
		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		dayWheel.addChangingListener(this);

			setFocusable(true);

		if(yingYang == 0){
			((RadioButton)findViewById(R.id.select_solar)).setChecked(true);
			((RadioButton)findViewById(R.id.select_lunar)).setChecked(false);
		}else{
			((RadioButton)findViewById(R.id.select_solar)).setChecked(false);
			((RadioButton)findViewById(R.id.select_lunar)).setChecked(true);
		}
		((SelectRadioGroup)findViewById(R.id.select_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Turns the checked view id into the mode value that setYingYang expects: 0 for
				// the solar button, 1 for any other.
				setYingYang(checkedId == R.id.select_solar?0:1);
			}
		});
		((RelativeLayout)findViewById(R.id.submit)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dateSeleteListener != null){
					// Solar mode sends 0 as the leap flag; lunar mode sends the stored flag from
					// lunarDate[3].
					if(yingYang == 0){
						dateSeleteListener.onChanged(solarDate[2], solarDate[1], solarDate[0], 0, yingYang);
					}else{
						dateSeleteListener.onChanged(lunarDate[2], lunarDate[1], lunarDate[0], lunarDate[3], yingYang);
					}
				}
			}
		});
		((RelativeLayout)findViewById(R.id.cancel)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dateSeleteListener != null){
					dateSeleteListener.onChanged(0, 0, 0, 0, 0);
				}
			}
		});
	}

	/**
	 * Takes a mode value, not a view id. It converts the date held for the other calendar before
	 * rebuilding, so the same day stays selected across the switch.
	 */
	final void setYingYang(int checkedId) {
		if(checkedId == 0){
			Log.v(TAG, "tests "+" 测试阴历转阳历");
			convertLunarToSolar();
			initSolar(mContext);
			((RadioButton)findViewById(R.id.select_solar)).setChecked(true);
			((RadioButton)findViewById(R.id.select_lunar)).setChecked(false);
			Log.v(TAG, "tests "+solarDate[2]+"--"+solarDate[1]+"--"+solarDate[0]);
			yingYang = 0;
		}else{
			Log.v(TAG, "tests "+" 测试阳历转阴历");
			convertSolarToLunar();
			initLunar(mContext);
			Log.v(TAG, "tests "+lunarDate[2]+"--"+lunarDate[1]+"--"+lunarDate[0]);
			((RadioButton)findViewById(R.id.select_lunar)).setChecked(true);
			((RadioButton)findViewById(R.id.select_solar)).setChecked(false);
			yingYang = 1;
		}
	}

	private void updateYear() {
	}

	/**
	 * In lunar mode, picks a 13-entry or 12-entry month list depending on whether the new year has
	 * a leap month, then moves the selection onto the matching month before rebuilding the days.
	 */
	private void updateMonth() {
		Log.v(TAG, "gggggg fffffffffsd"+lunarDate[2]+"gggggg"+lunarDate[1]+"zzz"+monthWheel.getCurrentItem());
		if(yingYang == 0){
			solarDate[2] = yearWheel.getCurrentItem()+START_YEAR;
		}
		if(yingYang == 1){
			lunarDate[2] = yearWheel.getCurrentItem()+START_YEAR;
			int year = yearWheel.getCurrentItem()+START_YEAR;
			// LunarCalendar reports "no leap month" as Integer.MIN_VALUE.
			boolean isLeapMonth = (LunarCalendar.getLeapMonth(year) != Integer.MIN_VALUE);
			if(isLeapMonth){
				lunarDate[1] =getLunarMonth(year, monthWheel.getCurrentItem()); 
				Log.v(TAG, "gggggg yyyyy"+lunarDate[2]+"gggggg"+lunarDate[1]+"zzz"+monthWheel.getCurrentItem());
				String[] runMonth = calendarChinese.getMonthNames(year);
				monthStringAdapter = new ArrayWheelAdapter<String>(mContext, runMonth);
				monthWheel.setViewAdapter(monthStringAdapter);
				String runNumberDate = calendarChinese.getLeapMonthLabel(year);
				monthWheel.setLabel(runNumberDate);
				int index = changeLunarIndex(lunarDate[2],lunarDate[1]);
				monthWheel.setCurrentItem(index, true);
				Log.v(TAG, "gggggggg xxyy "+index);
			}else{
				monthStringAdapter = new ArrayWheelAdapter<String>(mContext, LunarCalendar.lunarMonths);
				monthWheel.setViewAdapter(monthStringAdapter);
				// Coming from a 13-entry list, the month is capped at 12. For example, a stored
				// month of 12 selects item 11.
				int index = Math.min(12,lunarDate[1]);
				monthWheel.setCurrentItem(index - 1, true);
				Log.v(TAG, "gggggggg xx ggggggggsss  "+(index-1)+"zzz"+monthWheel.getCurrentItem());
			}
			// Reads the month back from the wheel after the list change, so lunarDate[1] matches
			// what is shown.
			if(getRunMonth(year, monthWheel.getCurrentItem())){
				lunarDate[1] =getLunarMonth(year, monthWheel.getCurrentItem()); 
			}else{
				lunarDate[1] = monthWheel.getCurrentItem()+1;
			}
			lunarDate[2] = yearWheel.getCurrentItem()+START_YEAR;

		}

		Log.v(TAG, "gggggg"+lunarDate[2]+"gggggg"+lunarDate[1]+"zzz"+monthWheel.getCurrentItem());

		updateDay();
	}

	/**
	 * The first argument receives a year (lunarDate[2]). With a leap value of 4, months 1–4 map to
	 * items 0–3, and month 5 and later keep their own number as the item index, which skips over
	 * the inserted leap entry.
	 */
	private int changeLunarIndex(int month, int index){
		if (index < calendarChinese.getLeapMonth(month) + 1) {
			index = index -1;
		}
		return index;
	}

	private void changeLunarMonth(int month, int index){
	}

	/**
	 * Rebuilds the day list for the month on the wheels and clamps the day so it stays inside that
	 * month's length.
	 */
	private void updateDay() {
		Log.v(TAG, "  lLeap"+lunarDate[3]);

		if(yingYang == 0){
			solarDate[1] = monthWheel.getCurrentItem() + 1;
			solarDate[0] = dayWheel.getCurrentItem()+1;
			int dayum = LunarCalendar.getSolarMonthDays(solarDate[2], solarDate[1]);
				

			dayAdapter = new DateWheelAdapter(mContext,1, dayum, solarDate[0]-1);
			dayAdapter.setMaxValue(dayum);
			dayAdapter.setLabel(dateType[2]);

			dayWheel.setViewAdapter(dayAdapter);
			// For example, day 31 moved into a 28-day month gives min(28, 31) = 28, which is item
			// 27.
			int index = Math.min(dayum,dayWheel.getCurrentItem() + 1);
			dayWheel.setCurrentItem(index - 1, true);
		}else{

			lunarDate[1] =getLunarMonth(lunarDate[2], monthWheel.getCurrentItem()); 
			lunarDate[0] = dayWheel.getCurrentItem()+1;
			int year = yearWheel.getCurrentItem()+START_YEAR;
			int month = lunarDate[1];
			int lunarDay;
			if(getRunMonth(year, monthWheel.getCurrentItem())){
				lunarDay = LunarCalendar.getLeapMonthDays(year);
			}else{
				lunarDay = LunarCalendar.getLunarMonthDays(year, month);
			}

			Log.v(TAG, "maxDays"+lunarDay+" --"+year+"  =="+"  "+month);
			// A lunar month has 29 or 30 days; 29 selects the shorter label array.
			if(lunarDay == 29){
				dayStringAdapter = new ArrayWheelAdapter<String>(mContext, LunarCalendar.shortMonthDays);
			}else{
				dayStringAdapter = new ArrayWheelAdapter<String>(mContext, LunarCalendar.lunarDays);
			}

			dayWheel.setViewAdapter(dayStringAdapter);
			// A day of 30 kept in a 29-day month gives min(29, 30), which is item 28.
			int index = Math.min(lunarDay,lunarDate[0]);
			dayWheel.setCurrentItem(index - 1, true);
			// Records whether the selected entry is the leap month, so submit and
			// convertLunarToSolar can tell the leap and regular months of the same number apart.
			if(getRunMonth(year, monthWheel.getCurrentItem())){
				lunarDate[1] =getLunarMonth(year, monthWheel.getCurrentItem()); 
				lunarDate[3] = 1;
			}else{
				lunarDate[1] = monthWheel.getCurrentItem()+1;
				lunarDate[3] = 0;
			}
			lunarDate[0] = dayWheel.getCurrentItem()+1;
		}

	}

	private void solarToLunar(){
	}
	private void lunarToSolar(){
	}

	/**
	 * Refreshes lunarDate from solarDate first, so the wheels always start from the current solar
	 * date.
	 */
	private void initLunar(Context context){

		convertSolarToLunar();

		yearAdapter = new DateWheelAdapter(context, START_YEAR, END_YEAR, lunarDate[2]);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(lunarDate[2] - START_YEAR);

		int year = yearWheel.getCurrentItem()+START_YEAR;
		int month = lunarDate[1];

		boolean isLeapMonth = (LunarCalendar.getLeapMonth(year) != Integer.MIN_VALUE);
		if(isLeapMonth){
			String[] runMonth = calendarChinese.getMonthNames(year);
			monthStringAdapter = new ArrayWheelAdapter<String>(mContext, runMonth);
			monthWheel.setViewAdapter(monthStringAdapter);
			String runNumberDate = calendarChinese.getLeapMonthLabel(year);
			monthWheel.setLabel(runNumberDate);

			int index = setLunarMonth(lunarDate[2]);
			monthWheel.setCurrentItem(index);
			Log.v(TAG, "monthIndex"+index+"monthIndex "+lunarDate[1]);
		}else{
			monthStringAdapter = new ArrayWheelAdapter<String>(mContext, LunarCalendar.lunarMonths);
			monthWheel.setViewAdapter(monthStringAdapter);
			monthWheel.setCurrentItem(lunarDate[1]-1);
		}

		int maxDays ;
		// The leap flag decides whether the day count comes from the leap month or the regular
		// month.
		if(lunarDate[3] != 0){
			maxDays = LunarCalendar.getLeapMonthDays(year);
		}else{
			maxDays = LunarCalendar.getLunarMonthDays(year, month);
		}
		if(maxDays == 29){
			dayStringAdapter = new ArrayWheelAdapter<String>(mContext, LunarCalendar.shortMonthDays);
		}else{
			dayStringAdapter = new ArrayWheelAdapter<String>(mContext, LunarCalendar.lunarDays);
		}
		dayWheel.setViewAdapter(dayStringAdapter);
		dayWheel.setCurrentItem(lunarDate[0]-1);
		
		Log.v(TAG, "ggggg" + monthWheel.getCurrentItem()+" monthWheel");
	}

	/**
	 * Uses the same arithmetic as changeLunarIndex: with a leap value of 4, month 3 gives item 2
	 * and month 6 gives item 6.
	 */
	private int setLunarMonth(int lunarYear){
		int leapMonth= calendarChinese.getLeapMonth(lunarYear);

		if(lunarDate[1] >= leapMonth+1){
			return lunarDate[1];
		}else{
			return lunarDate[1] - 1;
		}
	}

	/**
	 * The leap entry sits at the item index equal to the year's leap value.
	 */
	private boolean getRunMonth(int lunarYear, int monthIndex){
		int leapMonth = calendarChinese.getLeapMonth(lunarYear);

		return  monthIndex == leapMonth ;
	}

	/**
	 * Reverses the index mapping: with a leap value of 4, items 0–4 give months 1–5, and higher
	 * items give the index itself, for example item 7 gives 7.
	 */
	private int getLunarMonth(int lunarYear, int monthIndex){


		int leapMonth = calendarChinese.getLeapMonth(lunarYear);

		if(monthIndex < leapMonth + 1){
			return monthIndex + 1;
		}else{
			return monthIndex ;
		}
	}

	/**
	 * Builds all three wheels from solarDate; the day range is recomputed from that year and
	 * month, so February gets 28 or 29 entries.
	 */
	private void initSolar(Context context){
		yearAdapter = new DateWheelAdapter(context, START_YEAR, END_YEAR,solarDate[2]);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(solarDate[2] - START_YEAR);

		monthAdapter = new DateWheelAdapter(context, 1, 12, solarDate[1]);
		monthWheel.setViewAdapter(monthAdapter);
		monthAdapter.setLabel(dateType[1]);
		monthWheel.setCurrentItem(solarDate[1] - 1);

		int dayum = LunarCalendar.getSolarMonthDays(solarDate[2], solarDate[1]);
		

		dayAdapter = new DateWheelAdapter(context,1, dayum, solarDate[0]);
		dayAdapter.setMaxValue(dayum);
		dayAdapter.setLabel(dateType[2]);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCurrentItem(solarDate[0]-1);
	}


	/**
	 * Replaces the lunarDate reference with the converter's array, which the rest of the code
	 * reads as [day, month, year, leap flag].
	 */
	final void convertSolarToLunar(){
		int[] lunars = LunarCalendar.solarToLunar(solarDate[0], solarDate[1], solarDate[2]);
		lunarDate = lunars;
	}

	/**
	 * A nonzero leap flag asks for the leap month's solar date; the result replaces solarDate.
	 */
	private void convertLunarToSolar(){
		int leap = lunarDate[3];
		boolean isRunMonth = leap == 0 ? false : true;
		solarDate = LunarCalendar.lunarToSolar(lunarDate[0], lunarDate[1], lunarDate[2],isRunMonth);
	}

	/**
	 * A numeric wheel adapter that shows minValue to maxValue in 24-size sans-serif text.
	 */
	public class DateWheelAdapter extends AbstractWheelAdapter {

		public int selectedIndex, currentIndex;
		public DateWheelAdapter(Context context, int minValue, int maxValue,
				int selectedIndex) {
			super(context, minValue, maxValue);
			this.selectedIndex = selectedIndex;
			setTextSize(24);
		}

		@Override
		protected void styleTextView(TextView view) {
			super.styleTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public CharSequence getItemText(int index) {
			// Records the last index whose label was requested before returning that label.
			this.currentIndex = index;
			return super.getItemText(index);
		}
	}
}
