/*
 * Popup that picks a date from 1900 to 2049 on year, month and day wheels, in solar or lunar form
 * chosen by a radio pair. The constructor stores the solar date, converts it to lunar fields when
 * the lunar type is asked for, builds the wheels for that type and hands this popup to the scroll,
 * check and click listeners. switchCalendarType converts between the solar and lunar fields and
 * rebuilds the wheels. refreshMonthWheel and refreshDayWheel rebuild the month and day lists after
 * a change. In a leap year, lunarMonth holds a one-based wheel position rather than a month
 * number.
 */
package cc.qualevex.calendar.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cc.qualevex.calendar.R;
import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.calendar.listener.OnFourIntChangedListener;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.wheel.AbstractWheelAdapter;
import cc.qualevex.wheel.ArrayWheelAdapter;
import cc.qualevex.wheel.WheelView;

import java.util.Arrays;

public class DatePickerPopup extends PopupWindow {

    protected RelativeLayout rootLayout;

    protected ViewFlipper viewFlipper;

    protected LayoutInflater layoutInflater;
    
    /**
     * Year wheel range: an item index plus MIN_YEAR gives the year, so item 0 is 1900 and item 149
     * is 2049.
     */
    protected static final int MIN_YEAR = 1900;
    protected static final int MAX_YEAR = 2049;
    static final String TAG = DatePickerPopup.class.getSimpleName();

    protected View contentView;

    /**
     * Instance used for month names, leap labels and leap indexes; the solar and lunar conversions
     * are static calls on LunarCalendar itself.
     */
    protected LunarCalendar calendar;

    protected Context context;

    // [0]year,[1]month,[2]day
    private String[] unitLabels;

    /**
     * Solar wheels show NumberWheelAdapter instances, while lunar month and day wheels show string
     * lists from the two ArrayWheelAdapter fields.
     */
    protected AbstractWheelAdapter yearAdapter;
    protected AbstractWheelAdapter monthAdapter;
    protected AbstractWheelAdapter dayAdapter;
    protected ArrayWheelAdapter<String> lunarDayAdapter;
    protected ArrayWheelAdapter<String> lunarMonthAdapter;

    protected WheelView yearWheel;
    protected WheelView monthWheel;
    protected WheelView dayWheel;

    private RadioButton solarRadio;
    private RadioButton lunarRadio;
    protected OnFourIntChangedListener dateSelectListener;

    // 0 solar, 1 lunar, default is solar
    // current type
    int calendarType = 0;
    /**
     * The date in solar form. It is read by initSolarWheels and refreshDayWheel and written by
     * convertLunarToSolar; being package-private, other classes in this package can reach it.
     */
    int solarYear;
    int solarMonth;
    int solarDay;
    private static final int SOLAR_TYPE = 0;
    private static final int LUNAR_TYPE = 1;
    /**
     * Lunar form of the date. In a year with a leap month, lunarMonth is a one-based month wheel
     * position where the leap entry follows its regular month, so every later month sits one above
     * its number.
     */
    int lunarYear;
    int lunarMonth;
    int lunarDay;

    /**
     * 1 when the lunar date falls in the leap month, else 0. It is set from the fourth element of
     * solarToLunar's result or by resolveLeapMonth, and is passed to lunarToSolar as a boolean.
     */
    private int leapMonth;
    private TextView titleView;

    public DatePickerPopup(Context context, int solarYear, int solarMonth,
                           int solarDay, int type) {
        super(context);
        viewFlipper = new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.calendar_main_edit_datepicker, null);
        calendar = new LunarCalendar();
        this.context = context;
        unitLabels = this.context.getResources().getStringArray(
                R.array.date);
        Log.v(TAG, "solar" + solarYear + " " + solarMonth + " " + solarDay);
        // Type 0 builds solar wheels; any other value builds the lunar wheels below, but only type
        // 1 converts the date first.
        calendarType = type;

        yearWheel = (WheelView) contentView.findViewById(R.id.year);
        monthWheel = (WheelView) contentView.findViewById(R.id.month);
        dayWheel = (WheelView) contentView.findViewById(R.id.day);

        solarRadio = (RadioButton) contentView
                .findViewById(R.id.select_solar);
        lunarRadio = (RadioButton) contentView
                .findViewById(R.id.select_lunar);

        this.solarYear = solarYear;
        this.solarMonth = solarMonth;
        this.solarDay = solarDay;

        // The lunar fields must be filled here, before initLunarWheels reads them.
        if (calendarType == LUNAR_TYPE) {
            convertSolarToLunar();
        }

        Logger.debug(TAG, "initWholeWheel " + solarYear + "--" + solarMonth + "--" + solarDay);

        // The year adapter is installed before either init method moves the year wheel to the
        // stored year.
        initYearAdapter();

        if (calendarType == SOLAR_TYPE) {
            initSolarWheels(this.context);
            Logger.debug(TAG, "logg solar");
        } else {
            initLunarWheels();
            Logger.debug(TAG, "logg lunar");
        }

        // Each listener receives this popup, so it can use the package-private fields and methods.
        yearWheel.addScrollingListener(new CalendarYearWheelListener(this));

        monthWheel.addScrollingListener(new CalendarMonthWheelListener(this));

        dayWheel.addScrollingListener(new CalendarDayWheelListener(this));

        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.select_group);
        radioGroup.setOnCheckedChangeListener(new CalendarTypeCheckListener(this));


        ((RelativeLayout) contentView.findViewById(R.id.submit)).setOnClickListener(new CalendarConfirmClick(this));

        ((RelativeLayout) contentView.findViewById(R.id.cancel)).setOnClickListener(new CalendarDismissClick(this));

        contentView.findViewById(R.id.fl_popup).setOnClickListener(new CalendarCloseClick(this));

        // These checks happen after the group listener is attached, so that listener may be
        // notified here; switchCalendarType does nothing when the requested type equals the
        // current one.
        solarRadio.setChecked(calendarType == SOLAR_TYPE);
        lunarRadio.setChecked(calendarType == LUNAR_TYPE);

        setFocusable(true);

        // The flipper holds only contentView, and the popup spans the full width with a
        // transparent background.
        viewFlipper.addView(contentView);
        viewFlipper.setFlipInterval(6000000);
        setContentView(viewFlipper);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        update();
    }

    /**
     * Number adapter drawn at text size 24 in sans-serif; as an inner class, each instance keeps a
     * reference to the enclosing popup.
     */
    public class NumberWheelAdapter extends AbstractWheelAdapter {
        public int selectedIndex;

        /**
         * Constructor
         *
         * @param context  the current context
         * @param minValue the wheel min value
         * @param maxValue the wheel max value
         */
        public NumberWheelAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
            setTextSize(24);
        }

        @Override
        protected void styleTextView(TextView view) {
            super.styleTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);

        }

        @Override
        public CharSequence getItemText(int index) {
            // selectedIndex records the index of the most recent getItemText call.
            selectedIndex = index;
            return super.getItemText(index);
        }

    }

    private void initYearAdapter() {

        // 150 items, 1900 through 2049 inclusive.
        yearAdapter = new NumberWheelAdapter(context,
                MIN_YEAR, MAX_YEAR);
        yearWheel.setViewAdapter(yearAdapter);
    }


    /**
     * Acts only when type differs from calendarType; values other than 0 and 1 are ignored. Going
     * to solar converts the lunar fields and then builds solar wheels. Going to lunar clears the
     * month and day wheels, converts the solar fields and builds lunar wheels. calendarType is
     * updated only after the wheels are built.
     */
    void switchCalendarType(int type) {

        if (type == SOLAR_TYPE) {
            Logger.debug(TAG, "setYingYang  \u6d4b\u8bd5\u9634\u5386\u8f6c\u9633\u5386");

            if (calendarType == LUNAR_TYPE) {
                convertLunarToSolar();
                initSolarWheels(context);
                calendarType = SOLAR_TYPE;
            }
        } else if (type == LUNAR_TYPE) {
            Logger.debug(TAG, "setYingYang  \u6d4b\u8bd5\u9633\u5386\u8f6c\u9634\u5386");

            if (calendarType == SOLAR_TYPE) {
                // Month and day adapters are detached and both wheels reset to item 0 before the
                // lunar lists are installed.
                clearAdapters();

                // Because it is Solar type
                convertSolarToLunar();

                initLunarWheels();
                calendarType = LUNAR_TYPE;
            }

        }
    }

    /**
     * Rebuilds the month list for the current type, then always ends with refreshDayWheel so the
     * day list matches the month. The solar branch reads solarMonth and the lunar branch reads
     * lunarYear and lunarMonth, so callers must update these fields first.
     */
    final void refreshMonthWheel() {
        if (calendarType == SOLAR_TYPE) {
            monthAdapter = new NumberWheelAdapter(context, 1, 12);
            monthWheel.setViewAdapter(monthAdapter);
            monthAdapter.setLabel(unitLabels[1]);
            monthWheel.setCurrentItem(solarMonth - 1);

        } else if (calendarType == LUNAR_TYPE) {
            // A year with a leap month gets its own month names from getMonthNames and a wheel
            // label from getLeapMonthLabel.
            if (LunarCalendar.getLeapMonth(lunarYear) != Integer.MIN_VALUE) {
                // The year has a leap month: the selected month is mapped
                // onto this year's month list.
                lunarMonth = calibrateLunarMonthUp(lunarYear, lunarMonth);
                String[] months = calendar.getMonthNames(lunarYear);
                lunarMonthAdapter = new ArrayWheelAdapter<String>(context, months);
                monthWheel.setViewAdapter(lunarMonthAdapter);

                //get the month label of this lunar year
                String month = calendar.getLeapMonthLabel(lunarYear);
                monthWheel.setLabel(month);

                // With a leap index of 4, calibrateLunarMonthUp turns month 3 into 4 and
                // calibrateLunarMonthDown turns 4 back into 3, giving item 3; month 7 passes
                // through both unchanged.
                int tempMonth = calibrateLunarMonthDown(lunarYear, lunarMonth);
                monthWheel.setCurrentItem(tempMonth, false);
            } else {
                lunarMonthAdapter = new ArrayWheelAdapter<String>(context, LunarCalendar.lunarMonths);
                Logger.debug(TAG, Arrays.toString(LunarCalendar.lunarMonths));
                monthWheel.setViewAdapter(lunarMonthAdapter);
                // A year without a leap month has 12 entries, so a position of 13 carried over
                // from a leap year is clamped to 12, item 11.
                lunarMonth = Math.min(lunarMonth, 12);
                Logger.debug(TAG, "lunarMonth=" + lunarMonth);
                monthWheel.setCurrentItem(lunarMonth - 1, false);
            }
        }
        refreshDayWheel();
    }


    /**
     * Lowers months below the one after the leap index: with a leap index of 4, month 3 becomes 2
     * while 5 and higher are kept. A negative index leaves every positive month unchanged.
     */
    private int calibrateLunarMonthDown(int lunarYear, int month) {
        int runIndex = calendar.getLeapMonthIndex(lunarYear);
        if (month < runIndex + 1) {
            month = month - 1;
        }
        return month;
    }


    /**
     * Rebuilds the day list for the current month and restores a day that fits it. The solar
     * branch reads the solarYear and solarMonth fields. The lunar branch reads the year wheel,
     * lunarMonth, the month wheel item and lunarDay.
     */
    final void refreshDayWheel() {
        if (calendarType == SOLAR_TYPE) {
            Logger.debug(TAG, "updateDay solarYear" + solarYear + " " + (solarMonth - 1));

            int currentMaxDay = LunarCalendar.getSolarMonthDays(solarYear, solarMonth);
            dayAdapter = new NumberWheelAdapter(context, 1, currentMaxDay);
            dayAdapter.setMaxValue(currentMaxDay);
            dayAdapter.setLabel(unitLabels[2]);
            dayWheel.setViewAdapter(dayAdapter);

            // The previously selected day is clamped to the new month: day 31 moved into a 30-day
            // month becomes 30, item 29.
            int realSolarDay = Math.min(currentMaxDay, dayWheel.getCurrentItem() + 1);

            dayWheel.setCurrentItem(realSolarDay - 1, false);

        } else {
            // The lunar year is taken from the year wheel into a local named solarYear, which
            // shadows the field. With a leap month of 5, position 7 then maps to month 6.
            int solarYear = yearWheel.getCurrentItem() + MIN_YEAR;
            int leap = LunarCalendar.getLeapMonth(solarYear);
            // lunarMonth is the wheel position: past the leap entry it is one above the month.
            int solarMonth = leap > 0 && lunarMonth > leap + 1 ? lunarMonth - 1 : lunarMonth;
            int maxDays;

            // The month wheel item minus one is compared with the leap index: with a leap index of
            // 4, the leap entry is position 6, item 5, and 5 minus 1 matches 4.
            boolean isLeapMonth = isLeapMonthSelected(solarYear, monthWheel.getCurrentItem() - 1);

            if (isLeapMonth) {
                //If the selected month is a leap month, get the days of the leap month
                maxDays = LunarCalendar.getLeapMonthDays(solarYear);
            } else {
                // If the current month is not a leap month
                maxDays = LunarCalendar.getLunarMonthDays(solarYear, solarMonth);
                Logger.debug(TAG, "updateDays maxDays  --" + solarYear + "  ==  " + solarMonth + "  " + maxDays);

            }
            Logger.debug(TAG, "maxDays" + maxDays + " --" + solarYear + "  ==  " + solarMonth);

            // 大小月，对应显示正确的天数
            refreshDayItems(maxDays);

            // A day carried over from a longer month is clamped: day 30 in a 29-day month becomes
            // 29, item 28.
            int realLunarDay = Math.min(maxDays, lunarDay);
            dayWheel.setCurrentItem(realLunarDay - 1, false);
            Logger.debug(TAG, "TAGSS");
        }

    }

    /**
     * Builds the lunar wheels from lunarYear, lunarMonth and lunarDay, which must already hold
     * wheel positions as produced by convertSolarToLunar. Unlike refreshDayWheel, it takes the
     * year from lunarYear, and it sets the month and day items straight from the fields without
     * clamping.
     */
    private void initLunarWheels() {
        Logger.debug(TAG, "initLunar year" + lunarYear + "  " + lunarMonth + "   " + lunarDay);
        yearWheel.setCurrentItem(lunarYear - MIN_YEAR);

        int leapMonth = LunarCalendar.getLeapMonth(lunarYear);

        if (leapMonth != Integer.MIN_VALUE) {
            // the year has a leap month
            String[] months = calendar.getMonthNames(lunarYear);
            lunarMonthAdapter = new ArrayWheelAdapter<String>(context, months);
            monthWheel.setViewAdapter(lunarMonthAdapter);

            //get the month label of this lunar year
            String month = calendar.getLeapMonthLabel(lunarYear);
            monthWheel.setLabel(month);


            monthWheel.setCurrentItem(lunarMonth - 1);
        } else {
            lunarMonthAdapter = new ArrayWheelAdapter<String>(context, LunarCalendar.lunarMonths);
            monthWheel.setViewAdapter(lunarMonthAdapter);
            monthWheel.setCurrentItem(lunarMonth - 1);
        }

        Logger.debug(TAG, "initLunar year" + lunarYear + "  " + lunarMonth + "   " + lunarDay);

        // Get lunar date days
        int solarYear = lunarYear;
        int solarMonth = lunarMonth;
        int maxDays;

        Logger.debug(TAG, "updateDays maxDays  --" + solarYear + "  ==  " + solarMonth + "  ");
        // The leap test reads the month wheel item set just above, so the month must be positioned
        // first.
        boolean isLeapMonth = isLeapMonthSelected(solarYear, monthWheel.getCurrentItem() - 1);
        if (isLeapMonth) {
            //If the selected month is a leap month, get the days of the leap month
            maxDays = LunarCalendar.getLeapMonthDays(solarYear);

        } else {
            // If the current month is not a leap month
            int runInx = calendar.getLeapMonthIndex(solarYear);
            // For a regular month, positions after the leap entry drop by one: with a leap index
            // of 4, position 7 gives month 6 while position 5 stays 5.
            solarMonth = runInx >= 0 && runInx + 1 <= (lunarMonth - 1) ? (lunarMonth - 1) : lunarMonth;
            maxDays = LunarCalendar.getLunarMonthDays(solarYear, solarMonth);
        }

        refreshDayItems(maxDays);
        dayWheel.setCurrentItem(lunarDay - 1);
        Logger.debug(TAG, "ggggg" + monthWheel.getCurrentItem() + " monthWheel");
    }

    /**
     * Installs lunar day names: a count of exactly 29 uses shortMonthDays, and any other count
     * uses lunarDays.
     */
    private void refreshDayItems(int maxDays) {
        if (maxDays == 29) { // 29-day month
            lunarDayAdapter = new ArrayWheelAdapter<String>(context, LunarCalendar.shortMonthDays);
        } else {
            // 30-day month
            lunarDayAdapter = new ArrayWheelAdapter<String>(context, LunarCalendar.lunarDays);
        }
        dayWheel.setViewAdapter(lunarDayAdapter);
    }


    /**
     * True when monthIndex equals the year's leap index; callers pass the month wheel item minus
     * one.
     */
    private boolean isLeapMonthSelected(int solarYear, int monthIndex) {
        int runIndex = calendar.getLeapMonthIndex(solarYear);
        Logger.debug(TAG, "index=" + monthIndex + " runIndex=" + runIndex);

        return monthIndex == runIndex;
    }

    private int getAdjustedLunarMonth(int solarYear) {
        int runIndex = calendar.getLeapMonthIndex(solarYear);
        return lunarMonth >= (runIndex + 1) ? lunarMonth : (lunarMonth - 1);
    }

    /**
     * 校对阴历月份的索引
     * <p/>
     * 如果month处于该年的闰月之前，则+1，也即月份后移，对应当年的月份
     * 如果month处于该年的闰月之后，则月份不变
     *
     * @param month
     * @return
     * @see LunarCalendar
     */
    private int calibrateLunarMonthUp(int solarYear, int month) {
        // With a leap index of 4, months 1 to 4 are raised by one and months from 5 up are kept; a
        // negative index changes no positive month.
        int runIndex = calendar.getLeapMonthIndex(solarYear);
        if (month < runIndex + 1) {
            month = month + 1;
        }
        return month;
    }


    /**
     * Drops all four month and day adapter references and detaches the month and day wheels at
     * item 0; the year wheel and its adapter stay in place.
     */
    private void clearAdapters() {
        if (lunarDayAdapter != null) {
            lunarDayAdapter = null;
        }

        if (lunarMonthAdapter != null) {
            lunarMonthAdapter = null;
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


    /**
     * Builds solar wheels from the solar fields: months 1 to 12 and days 1 to the month's length,
     * each positioned at its value minus one.
     */
    private void initSolarWheels(Context context) {
        yearWheel.setCurrentItem(solarYear - MIN_YEAR);

        monthAdapter = new NumberWheelAdapter(context, 1, 12);
        monthWheel.setViewAdapter(monthAdapter);
        monthAdapter.setLabel(unitLabels[1]);
        monthWheel.setCurrentItem(solarMonth - 1);
        Logger.debug(TAG, "initSolar day");

        int currentMaxDay = LunarCalendar.getSolarMonthDays(solarYear, solarMonth);
        dayAdapter = new NumberWheelAdapter(context, 1, currentMaxDay);
        dayAdapter.setMaxValue(currentMaxDay);
        dayAdapter.setLabel(unitLabels[2]);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(solarDay - 1);

    }


    /**
     * LunarCalendar.solarToLunar takes day, month and year, and its result is read as day, month,
     * year and leap flag at indexes 0 to 3. adjustLunarMonth then turns the month number into a
     * wheel position.
     */
    private void convertSolarToLunar() {
        Logger.debug(TAG, "convertSolarToLunar l l " + solarYear + " -- " + solarMonth + "--" + solarDay);

        //Set to the selected time
        int[] lunarDate = LunarCalendar.solarToLunar(solarDay, solarMonth, solarYear);
        lunarYear = lunarDate[2];
        lunarMonth = lunarDate[1];
        lunarDay = lunarDate[0];
        leapMonth = lunarDate[3];
        Logger.debug(TAG, "convertSolarToLunar a1 " + lunarYear + " -- " + lunarMonth + "--" + lunarDay);
        //Convert the lunar date into a date that can be set by WheelView, where the month will be converted
        boolean isLeapMonth = leapMonth == 1;
        adjustLunarMonth(isLeapMonth);
        Logger.debug(TAG, "convertSolarToLunar a2 " + lunarYear + " -- " + lunarMonth + "--" + lunarDay);

    }

    /**
     * Raises lunarMonth by one when the year has a leap index and the month is the leap month or
     * comes after it. With a leap index of 4, month 6 becomes position 7, leap month 5 becomes
     * position 6, and regular month 5 stays 5.
     */
    private void adjustLunarMonth(boolean isLeapMonth) {
        int runIndex = calendar.getLeapMonthIndex(lunarYear);
        if (runIndex >= 0 && (lunarMonth > (runIndex + 1) || isLeapMonth)) {
            lunarMonth += 1;
        }
    }

    /**
     * resolveLeapMonth turns the lunarMonth position back into a month number and sets leapMonth,
     * then lunarToSolar fills the solar fields from result indexes 0 day, 1 month and 2 year.
     * Afterwards lunarMonth holds a month number, not a position.
     */
    final void convertLunarToSolar() {
        Logger.debug(TAG, "convertLunarToSolar before " + lunarYear + " -- " + lunarMonth + "--" + lunarDay);
        //Corrected month
        resolveLeapMonth();

        Logger.debug(TAG, "convertLunarToSolar after " + lunarYear + " -- " + lunarMonth + "--" + lunarDay);

        int[] solarDate = LunarCalendar.lunarToSolar(lunarDay, lunarMonth, lunarYear, leapMonth != 0);
        solarYear = solarDate[2];
        solarMonth = solarDate[1];
        solarDay = solarDate[0];

        Logger.debug(TAG, "convertLunarToSolar final " + solarYear + " -- " + solarMonth + "--" + solarDay);
    }

    /**
     * With a leap index of 4, position 6 becomes leap month 5, position 7 becomes regular month 6,
     * and positions 1 to 5 stay unchanged with leapMonth 0. When the year has no leap index, both
     * lunarMonth and leapMonth are left unchanged.
     */
    private void resolveLeapMonth() {
        int runIndex = calendar.getLeapMonthIndex(lunarYear);
        if (runIndex >= 0) {
            if ((runIndex + 1) == (lunarMonth - 1)) {  //如果选中的位置在闰月的位置
                lunarMonth -= 1;
                leapMonth = 1;
            } else if ((runIndex + 1) < (lunarMonth - 1)) { //如果选中的位置在闰月之后
                lunarMonth -= 1;
                leapMonth = 0;
            } else {
                leapMonth = 0;
            }
        }
    }

    public void setDateSelectListener(OnFourIntChangedListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }


}
