/*
 * A picker with year, month and day wheels that switches between solar and lunar dates. After
 * inflation, initWholeWheel must run first: it binds the wheels, takes the given date as solar and
 * converts it to lunar when starting in lunar mode. It then fills the wheels and attaches the
 * wheel, button and radio listeners. Both date triples are kept in fields, mYearType chooses which
 * one the wheels show, and setYingYang converts between them and rebuilds the wheels. In lunar
 * mode, lunarMonth is a 1-based position in the month list, and in a leap year that list includes
 * the leap month as its own entry.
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
import cc.qualevex.calendar.listener.OnFiveIntChangedListener;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.wheel.WheelView;

import java.util.Arrays;

/**
 *  生日选择布局
 * @see R.layout#calendar_birthday_edit_datepicker
 * @see R.array#date
 */
public class SelectDateLayout extends LinearLayout {
	static String TAG = SelectDateLayout.class.getSimpleName();

	private static final int YEAR_SOLAR = 0;
	private static final int YEAR_LUNAR = 1;
	
	/**
	 * 1 when the lunar date lies in the leap month and 0 otherwise; set from the solar conversion
	 * or by changeLunarMonth.
	 */
	private int lunarLeap;
	
	/**
	 * While the lunar wheels are shown, lunarMonth holds a wheel position rather than a plain
	 * month number; see changeSolarMonth.
	 */
	int lunarDay;
	int lunarMonth;
	int lunarYear;
	
	int solarDay;
	int solarMonth;
	int solarYear;
	
    /**
     * The year wheel spans these years, and its index is the year minus START_YEAR, so 1990 sits
     * at index 90.
     */
    protected final static int START_YEAR = 1900;
    protected final static int END_YEAR = 2049;
    protected NumberRangeAdapter yearAdapter;
    protected NumberRangeAdapter monthAdapter;
    protected NumberRangeAdapter dayAdapter;
    protected cc.qualevex.wheel.ArrayWheelAdapter<String> monthStringAdapter;
    protected cc.qualevex.wheel.ArrayWheelAdapter<String> dayStringAdapter;
    int mYearType = 0;

    private String[] dateType;
    protected OnFiveIntChangedListener dateSeleteListener;
    protected WheelView yearWheel;
    protected WheelView monthWheel;
    protected WheelView dayWheel;

	private RadioButton mSolarRb;
	private RadioButton mLunarRb;
	
	protected LunarCalendar calendarChinese;
	
	
	public OnFiveIntChangedListener getDateSeleteListener() {
		return dateSeleteListener;
	}

	public void setDateSeleteListener(
			OnFiveIntChangedListener dateSeleteListener) {
		this.dateSeleteListener = dateSeleteListener;
	}

	/**
	 * Copies the wheel positions into whichever triple mYearType selects; the month and day wheels
	 * are 0-based, hence the +1.
	 */
	private void initWheelIndex() {
		if(mYearType == YEAR_SOLAR){
			solarYear = yearWheel.getCurrentItem() + START_YEAR;
	        solarMonth = monthWheel.getCurrentItem() + 1;
	        solarDay = dayWheel.getCurrentItem() + 1;
		}else{
			lunarYear = yearWheel.getCurrentItem() + START_YEAR;
	        lunarMonth = monthWheel.getCurrentItem() + 1;
	        lunarDay = dayWheel.getCurrentItem() + 1;
		}
		
	}

	/**
	 * Only inflates the layout and hooks up the touch listener; the wheel fields stay null until
	 * initWholeWheel runs.
	 */
	public SelectDateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = LayoutInflater.from(context);
		View mLayout = mInflater.inflate(
                R.layout.calendar_birthday_edit_datepicker, this, true);
		LinearLayout mLayoutWheel = (LinearLayout) mLayout
				.findViewById(R.id.wheelView);
		mLayoutWheel.setOnTouchListener(new SelectDateLayoutTouchListener(this));

	}
	
	/**
	 * @param isShow 为 -1 时隐藏年份滚轮
	 */
    public void initWholeWheel(Context context, int year, int month, int day, int type, int isShow) {
    	
    	Logger.debug(TAG, "aaaaaaaaaaaaaaaaaaaaa" + year + " =  " + month +" = " + day +"   + mode = "+ type);
    	// A new LunarCalendar is created on each call, and it provides the leap-month lookups used
    	// throughout.
    	calendarChinese = new LunarCalendar();
        mContext = context;
        mYearType = type;
        // Entry 1 of this array labels the month wheel and entry 2 labels the day wheel.
        dateType = mContext.getResources().getStringArray(R.array.date);
        yearWheel = (WheelView) findViewById(R.id.year);
        monthWheel = (WheelView) findViewById(R.id.month);
        dayWheel = (WheelView) findViewById(R.id.day);
        mSolarRb = (RadioButton) findViewById(R.id.select_solar);
        mLunarRb = (RadioButton) findViewById(R.id.select_lunar);
        
        // Hiding affects only the display; the lunar branch of updateDay still reads the year from
        // this wheel.
        if(isShow == -1) {
        	yearWheel.setVisibility(View.GONE);
        }else{
        	yearWheel.setVisibility(View.VISIBLE);
        }

       // The incoming date is always taken as solar with a 1-based month, since initSolar uses
       // solarMonth - 1 as the wheel index.
       solarYear = year;
       solarMonth = month;
       solarDay = day;

        // Converting first fills the lunar triple that initLunar reads.
        if(mYearType == YEAR_LUNAR)
        	convertSolarToLunar();
        

        Logger.debug(TAG, "initWholeWheel solar" + solarYear + "--" + solarMonth
                + "--" + solarDay);
        Logger.debug(TAG, "initWholeWheel lunar" + lunarYear + "--" + lunarMonth
                + "--" + lunarDay);
        // The year adapter must exist before initSolar or initLunar moves the year wheel to the
        // start year's index.
        initYearWheel();
        if (mYearType == YEAR_SOLAR){
        	initSolar(mContext);
        	Logger.debug(TAG, "logg solar");
        }
        else{
        	Logger.debug(TAG, "initLunar year to lunar"+ lunarYear + "  " + lunarMonth + "   " + lunarDay);
        	initLunar();
	       	Logger.debug(TAG, "initLunar year to lunar  end "+ lunarYear + "  " + lunarMonth + "   " + lunarDay);
	       	Logger.debug(TAG, "logg lunar");
        }
        yearWheel.addScrollingListener(new YearWheelListener(
                SelectDateLayout.this));
        monthWheel.addScrollingListener(new MonthWheelListener(
                SelectDateLayout.this));
        dayWheel.addScrollingListener(new DayWheelListener(SelectDateLayout.this));
        RelativeLayout submitRL = (RelativeLayout) findViewById(R.id.submit);
        submitRL.setOnClickListener(new DateLayoutOkListener(this));
        RelativeLayout cancelRL = (RelativeLayout) findViewById(R.id.cancel);
        cancelRL.setOnClickListener(new DateLayoutCancelListener(this));
        setFocusable(true);
        // The radio listener is attached after these calls, so the initial checks do not trigger a
        // switch.
        mSolarRb.setChecked(YEAR_SOLAR == mYearType);
        mLunarRb.setChecked(YEAR_LUNAR == mYearType);
        RadioGroup mSelectRG = (RadioGroup) findViewById(R.id.select_group);
        mSelectRG.setOnCheckedChangeListener(new DateLayoutCheckedListener(this));

    }

    private void initYearWheel() {
        yearAdapter = new NumberRangeAdapter(mContext, START_YEAR, END_YEAR);
        yearWheel.setViewAdapter(yearAdapter);

    }
    /**
     * 阴阳选择辅助方法
     * @param select 0为阳历 1为阴历
     */
    final void setYingYang(int select){
    	// 0 switches to solar, and nothing happens when the mode is already solar. The lunar date
    	// is converted first because initSolar reads the solar fields.
    	if(select ==0){
    		Logger.debug(TAG, "setYingYang  \u6d4b\u8bd5\u9634\u5386\u8f6c\u9633\u5386");
    		if(mYearType == YEAR_LUNAR){
    			convertLunarToSolar();
    	        initSolar(mContext);
                mYearType = YEAR_SOLAR;
    		}
    	}else if(select == 1){
    		Logger.debug(TAG, "setYingYang  \u6d4b\u8bd5\u9633\u5386\u8f6c\u9634\u5386");
    		// The old adapters are dropped and both wheels reset to item 0 before the conversion
    		// and the lunar rebuild.
    		if(mYearType == YEAR_SOLAR){
    			initWheel();
    	        convertSolarToLunar();
    			initLunar();
    			mYearType = YEAR_LUNAR;
    		}
    	}
    }
    
    /**
     * 选中月的辅助方法
     */
    final void updateMonth() {
        if (mYearType == YEAR_SOLAR) {
            monthAdapter = new NumberRangeAdapter(mContext, 1, 12);
            monthWheel.setViewAdapter(monthAdapter);
            monthAdapter.setLabel(dateType[1]);
            monthWheel.setCurrentItem(solarMonth - 1);
        } else if (mYearType == YEAR_LUNAR){
        	// Integer.MIN_VALUE from getLeapMonth is taken to mean no leap month, which selects
        	// the fixed twelve-name list below.
        	if(LunarCalendar.getLeapMonth(lunarYear)!=Integer.MIN_VALUE){
        		String[] array = calendarChinese.getMonthNames(lunarYear);
        		monthStringAdapter = new cc.qualevex.wheel.ArrayWheelAdapter<String>(
    					mContext, array);
        		monthWheel.setViewAdapter(monthStringAdapter);
        		String runStriing = calendarChinese.getLeapMonthLabel(lunarYear);
        		monthWheel.setLabel(runStriing);
        		// lunarMonth is already a list position, so no leap adjustment is needed here.
        		int index = lunarMonth - 1;
        		monthWheel.setCurrentItem(index, false);
        		
        	}else{
        		monthStringAdapter = new cc.qualevex.wheel.ArrayWheelAdapter<String>(
    					mContext, LunarCalendar.lunarMonths);
        		Logger.debug(TAG, Arrays.toString(LunarCalendar.lunarMonths));
    			monthWheel.setViewAdapter(monthStringAdapter);
    			// A non-leap year has twelve entries, so a position 13 carried over from a leap
    			// year is clamped to 12.
    			lunarMonth = Math.min(lunarMonth, 12);
        		Logger.debug(TAG, "lunarMonth="+lunarMonth);
    			monthWheel.setCurrentItem(lunarMonth - 1, false);	
    		}
        	
        }
        // Days are refreshed last because their count depends on the month just chosen.
        updateDay();
    }
    
	/**
     * 选中的日辅助方法
     */
    final void updateDay() {
        if (mYearType == YEAR_SOLAR) {
            int year = solarYear;
            int month = solarMonth - 1;
            Logger.debug(TAG, "updateDay solarYear" + year + " " + month);
            int maxDays = LunarCalendar.getSolarMonthDays(solarYear,solarMonth);
            dayAdapter = new NumberRangeAdapter(mContext, 1, maxDays);
            dayAdapter.setMaxValue(maxDays);
            dayAdapter.setLabel(dateType[2]);
            dayWheel.setViewAdapter(dayAdapter);
            // The day comes from the wheel position, not from solarDay, and is clamped: day 31 in
            // a 30-day month becomes 30, at index 29.
            int curDay = Math.min(maxDays, dayWheel.getCurrentItem() + 1);
            dayWheel.setCurrentItem(curDay - 1, false);
        } else{
        	// The year is read from the year wheel, not from the lunarYear field.
        	int lunarYear = yearWheel.getCurrentItem() + START_YEAR;
        	int lunarMonth = this.lunarMonth;        
        	// When the month wheel's position minus one equals the year's leap index, the leap
        	// month's length is used.
        	int index = monthWheel.getCurrentItem() -1;
    		int maxDays = 0;
    		if (getRunMonth(lunarYear,index)) {
    			maxDays = LunarCalendar.getLeapMonthDays(lunarYear);
    		} else {
    			Logger.debug(TAG,"updateDayupdateDay "+lunarYear+"month"+this.lunarMonth);
    			maxDays = LunarCalendar.getLunarMonthDays(lunarYear,this.lunarMonth); 
    			Logger.debug(TAG,"updateDays maxDays  --"+lunarYear+"  ==  "+this.lunarMonth+ "  "+maxDays);
    		}
    		Logger.debug(TAG,"maxDays" + maxDays +" --" +lunarYear+"  ==  "+lunarMonth);
    		setLunarDays(maxDays);
    		// Clamped to the month length: lunar day 30 in a 29-day month becomes 29, at wheel
    		// index 28.
    		int curDay = Math.min(maxDays, lunarDay);
    		dayWheel.setCurrentItem(curDay - 1, false);
    		Logger.debug(TAG,"TAGSS  curDay" +curDay );
        	
        }
    }

	private void initLunar() {
		Logger.debug(TAG, "initLunar year"
				+ this.lunarYear + "  " + this.lunarMonth + "   " + lunarDay);
		int year = lunarYear;
		int month = lunarMonth;
		int day = lunarDay;
		// The year wheel index is the year minus 1900, which matches START_YEAR.
		yearWheel.setCurrentItem(year - 1900);
		if(LunarCalendar.getLeapMonth(year) != Integer.MIN_VALUE){
			String[] array = calendarChinese.getMonthNames(year);
			monthStringAdapter = new cc.qualevex.wheel.ArrayWheelAdapter<String>(
					mContext, array);
			monthWheel.setViewAdapter(monthStringAdapter);
			String runStriing = calendarChinese.getLeapMonthLabel(year);
			monthWheel.setLabel(runStriing);
			monthWheel.setCurrentItem(month - 1);
		}else{
			monthStringAdapter = new cc.qualevex.wheel.ArrayWheelAdapter<String>(
					mContext, LunarCalendar.lunarMonths);
			monthWheel.setViewAdapter(monthStringAdapter);
			monthWheel.setCurrentItem(month - 1);
		}
		int index = month;
		int maxDays = 0;
			Logger.debug(TAG,"updateDays maxDays  --"+year+"  ==  "+month+ "  ");
		// Uses the same leap test as updateDay, applied to the month wheel's position minus one.
		if (getRunMonth(year,monthWheel.getCurrentItem() -1)) {
			maxDays = LunarCalendar.getLeapMonthDays(year);
		} else {
			// Outside the leap month, the position is turned back into a month number: with leap
			// index 4, position 7 gives 6 because 5 <= 6, while position 5 stays 5.
			index = calendarChinese.getLeapMonthIndex(year) >= 0
					&& calendarChinese.getLeapMonthIndex(year) + 1 <= month - 1 ? month - 1 : month;
			Logger.debug(TAG,"updateDayupdateDay2 "+year+"month"+month);
			maxDays = LunarCalendar.getLunarMonthDays(year, index);
		}
			setLunarDays(maxDays);
			// Unlike updateDay, this does not clamp the day.
			dayWheel.setCurrentItem(day - 1);
			Logger.debug(TAG,"ggggg"+ monthWheel.getCurrentItem() + " monthWheel");
	}
	
	private void setLunarDays(int maxDays) {
		// Exactly 29 days selects the short list; any other count, including 0, uses the full
		// lunar day list.
		if(maxDays == 29){
			dayStringAdapter = new cc.qualevex.wheel.ArrayWheelAdapter<String>(
					mContext, LunarCalendar.shortMonthDays);
		}else{
			
			dayStringAdapter = new cc.qualevex.wheel.ArrayWheelAdapter<String>(
					mContext, LunarCalendar.lunarDays);
		}
		dayWheel.setViewAdapter(dayStringAdapter);
	}

	private boolean getRunMonth(int year, int index) {
		// True only when the index equals the year's leap index.
		int runIndex = calendarChinese.getLeapMonthIndex(year);
		Logger.debug(TAG, "index="+index+" runIndex="+runIndex);
		if(index == runIndex){
			return true;
		}
		return false;
	}

	/**
	 * Returns lunarMonth unchanged when it is at or after leap index + 1, and one less otherwise;
	 * the year argument only selects the leap index.
	 */
	private int setLunarMonth(int year) {
		int lunarMonth = this.lunarMonth;
		int rundex = calendarChinese.getLeapMonthIndex(year)+1;
		if(lunarMonth >= rundex){
			return lunarMonth;
		}
		return lunarMonth-1;
	}

	private void initWheel() {
		if( dayStringAdapter!=null){
			dayStringAdapter = null;
		}
			
		if(monthStringAdapter!=null){
			monthStringAdapter = null;
		}
			
		if(monthAdapter != null){
			monthAdapter = null;
		}
			
		if( dayAdapter!=null) {
			dayAdapter = null;
		}
		// Both wheels lose their adapters and return to item 0; initLunar later installs the lunar
		// lists.
		monthWheel.setViewAdapter(null);	
		monthWheel.setCurrentItem(0);
		dayWheel.setViewAdapter(null);
        dayWheel.setCurrentItem(0);
	}

	private void initSolar(Context context) {
		// Fills months 1 to 12 and the month's day count, then positions each wheel from the solar
		// fields.
		yearWheel.setCurrentItem(solarYear - 1900);
		monthAdapter = new NumberRangeAdapter(context, 1, 12);
		monthWheel.setViewAdapter(monthAdapter);
		monthAdapter.setLabel(dateType[1]);
		monthWheel.setCurrentItem(solarMonth - 1);
		
		Logger.debug(TAG, "initSolar day");
		int maxDays = LunarCalendar.getSolarMonthDays(solarYear, solarMonth);
		dayAdapter = new NumberRangeAdapter(context, 1, maxDays);
		dayAdapter.setMaxValue(maxDays);
		dayAdapter.setLabel(dateType[2]);
		dayWheel.setViewAdapter(dayAdapter);
		
		// solarDay is used as given, without clamping to maxDays.
		dayWheel.setCurrentItem(solarDay - 1);		
	}

	/**
	 * 公历到阴历的转换
	 */
	private void convertSolarToLunar() {
		Logger.debug(
                TAG,
				"convertSolarToLunar l l " + solarYear + " -- " + solarMonth
						+ "--" + solarDay);
		// The arguments are passed as day, month, year, and the result is read as day, month, year
		// and leap flag at indices 0 to 3.
		int[] array = LunarCalendar.solarToLunar(solarDay, solarMonth, solarYear);
		lunarYear = array[2];
		lunarMonth = array[1];
		lunarDay = array[0];
		lunarLeap  = array[3];

		Logger.debug(TAG,
                "convertSolarToLunar a1 " + lunarYear + " -- " + lunarMonth
                        + "--" + lunarDay);
		// Turns the returned lunar month into a wheel position that counts the leap month.
		changeSolarMonth(lunarLeap == 1 ? true : false);
		
		Logger.debug(
                TAG,
				"convertSolarToLunar a2 " + lunarYear + " -- " + lunarMonth
						+ "--" + lunarDay);
	}
	
	private void changeSolarMonth(boolean leap) {
		// With leap index r, the months after r + 1 and the leap month itself move up one: for r =
		// 4, month 6 becomes 7, leap month 5 becomes 6, and normal month 5 stays 5. A negative
		// index leaves the month unchanged.
		int rundex = calendarChinese.getLeapMonthIndex(lunarYear);
		if(rundex >= 0){
			if(lunarMonth > rundex + 1 || leap){
				lunarMonth +=1;
			}
		}
	}
	
	/**
	 * 阴历到公历的转换
	 */
	final void convertLunarToSolar() {

		Logger.debug(
                TAG,
				"convertLunarToSolar before " + lunarYear + " -- " + lunarMonth
						+ "--" + lunarDay);
		// Turns the wheel position back into a month number and leap flag before the conversion;
		// this changes both lunarMonth and lunarLeap.
		changeLunarMonth();
		Logger.debug(
                TAG,
				"convertLunarToSolar after " + lunarYear + " -- " + lunarMonth
						+ "--" + lunarDay);
		// lunarLeap is passed as a boolean, and the result is read as day, month, year at indices
		// 0 to 2.
		int[] array = LunarCalendar.lunarToSolar(lunarDay, lunarMonth, lunarYear,lunarLeap == 0 ? false:true);
		solarYear = array[2];
		solarMonth = array[1];
		solarDay = array[0];
		
		Logger.debug(
                TAG,
				"convertLunarToSolar final " + solarYear + " -- " + solarMonth
						+ "--" + solarDay);

	}
	
	private void changeLunarMonth() {
		// Inverse of changeSolarMonth: for r = 4, position 6 gives leap month 5, position 7 gives
		// month 6, and position 5 stays month 5 with no leap.
		int rundex = calendarChinese.getLeapMonthIndex(lunarYear);
		if(rundex >= 0 ){
			if(lunarMonth-1 == rundex+1){
				lunarLeap =1;
				lunarMonth-=1;
			}else{
				if(lunarMonth-1 > rundex+1){
					lunarMonth-=1;
					lunarLeap =0;
				}else{						
					lunarLeap=0;
				}
			}
		}
	}

    /**
     * A numeric wheel adapter for the min to max range, drawn at text size 24 in sans-serif.
     */
    public class NumberRangeAdapter extends cc.qualevex.wheel.AbstractWheelAdapter {
        public int currentValue;

        public NumberRangeAdapter(Context context, int min, int max) {
            super(context, min, max);
            setTextSize(24);
        }

        @Override
        protected void styleTextView(TextView view) {
            super.styleTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public CharSequence getItemText(int index) {
            // Records the index of the most recent getItemText call, not the wheel's selection.
            this.currentValue = index;
            return super.getItemText(index);
        }
    }
    
    /**
     * Set in initWholeWheel; the update and init helpers build their adapters with it, so it must
     * be set before they run.
     */
    protected Context mContext;
}
