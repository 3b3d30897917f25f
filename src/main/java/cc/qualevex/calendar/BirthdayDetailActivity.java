/*
 * Displays one saved birthday passed in the intent as a ScheduleEntity under "birthdayEntity". It
 * shows the title, remark, an optional picture, the stored date, the next occurrence as a solar
 * date, the age when a birth year is known, and the reminder lead time. initViews copies the
 * entity's fields into activity state and calls showDetail. onActivityResult repeats the same copy
 * and redraw when the editor returns request code 11 with result 2. The top-right button, the
 * picture row and the delete row hand off to separate click listener classes.
 */
package cc.qualevex.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.calendar.data.ScheduleEntity;
import cc.qualevex.calendar.data.ScheduleQuery;
import cc.qualevex.calendar.data2.CalendarDateUtil;
import cc.qualevex.calendar.data2.DateUtil;
import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.calendar.widget.alert.AlertScheduler;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

/**
 * 生日纪念日详情
 *
 */
public class BirthdayDetailActivity extends BaseActivity {

    private static final String TAG = BirthdayDetailActivity.class.getSimpleName();
    Context context;
    ScheduleEntity birthdayEntity;
    private TextView remarkText;
    private int year, month, day;

    private TextView titleText;
    private String title, remark;
    /**
     * reminderIndex holds the entity's birthday id and is used as the picture index; alertType
     * holds its schedule id.
     */
    int reminderIndex, alertType;
    private int earlyIndex; // 提前多久提示的下标
    private int calendarType;
    private LinearLayout selectImageLayout;
    private TextView selectImageName;

    private ImageView selectImage;
    /**
     * Names from the birthdaySelectTitle resource, indexed by reminderIndex in parallel with
     * BirthdayEditActivity.birthdayImageIds.
     */
    private String[] reminderTitles;
    private long alertTime;// 提前多久的提醒时间
    ScheduleQuery helper = null;

    /**
     * Lead-time labels indexed by earlyIndex, so the entity's early time must lie between 0 and
     * 10.
     */
    public static final String[] REMINDER_OPTIONS = new String[]{"正点", "5分钟前", "10分钟前", "30分钟前", "1小时前", "1天前", "2天前", "3天前", "5天前", "1周前", "2周前",};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_detail);
        setupTopBar();
        initViews();
        setupTitleRight();
        setupDeleteButton();
    }

    private void initViews() {
        context = this;
        helper = new ScheduleQuery(this);
        selectImageLayout = (LinearLayout) findViewById(R.id.select_image_layout);
        selectImageName = (TextView) findViewById(R.id.select_image_name);
        selectImage = (ImageView) findViewById(R.id.birthday_select_image);

        // The intent must carry a ScheduleEntity under this key; without it the entity is null and
        // the next line throws.
        Serializable serializable = getIntent().getSerializableExtra("birthdayEntity");
        birthdayEntity = (ScheduleEntity) serializable;

        reminderIndex = birthdayEntity.getBirthdayId();
        this.year = birthdayEntity.getStartYear();
        this.month = birthdayEntity.getStartMonth();
        this.day = birthdayEntity.getStartDay();
        this.earlyIndex = birthdayEntity.getEarlyTime();
        this.calendarType = birthdayEntity.getCalendarType();
        this.alertType = birthdayEntity.getScheduleID();
        this.alertTime = AlertScheduler.reminderOffsetMillis(earlyIndex);

        title = birthdayEntity.getTitle();
        remark = birthdayEntity.getMark();

        titleText = (TextView) findViewById(R.id.edit_title_name);
        titleText.setText(title);
        remarkText = (TextView) findViewById(R.id.remark_content_text);
        remarkText.setText(remark);

        showDetail(year, month, day, calendarType, earlyIndex);
        reminderTitles = getResources().getStringArray(R.array.birthdaySelectTitle);

        // A negative birthday id means no picture was chosen, so the row is hidden. Otherwise the
        // id must be a valid index into both reminderTitles and birthdayImageIds.
        if (reminderIndex < 0) {
            selectImageLayout.setVisibility(View.GONE);
        } else {
            selectImageName.setText(reminderTitles[reminderIndex]);
            selectImageLayout.setVisibility(View.VISIBLE);
            selectImage.setImageResource(BirthdayEditActivity.birthdayImageIds[reminderIndex]);
            selectImageLayout.setOnClickListener(new BirthdaySelectClickListener(this));
        }
    }

    private void setupTitleRight() {
        ImageView rigthBtn = (ImageView) findViewById(R.id.title_right);
        rigthBtn.setVisibility(View.VISIBLE);
        rigthBtn.setOnClickListener(new BirthdayEditClickListener(this));
    }

    private void setupDeleteButton() {
        findViewById(R.id.birthday_delete_btn_layout).setOnClickListener(new BirthdayDeleteListener(this));
    }

    private void setupTopBar() {
        Button closeBtn = (Button) findViewById(R.id.back);
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.setOnClickListener(new BirthdayDetailCloseListener(this));

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.birthday_detail);
    }

    /**
     * 显示下一次生日日期、年龄和提前提醒
     */
    private void showDetail(int year, int month, int day, int calendarType, int earlyIndex) {
        // Produces three outputs: the next occurrence as a solar date, a description of the stored
        // date with a solar or lunar prefix, and the age when a year is known. A year of exactly 0
        // matches neither branch, so the passed date is shown unchanged and the description stays
        // null.
        Logger.debug(TAG, "showDetail " + " birthdayYear=" + year + " birthdayMonth = " + month + "birthdayDay =" + day);
        String startSolarDateText = null;
        // Starts as the stored date; each branch below replaces these values with the next solar
        // occurrence.
        int startYear = year;
        int startMonth = month;
        int startDay = day;

        if (year < 0) {//说明用户没有选择年份，按照农历或公历
            // The age row and its divider are hidden because no age can be derived without a year.
            LinearLayout ageLayout = (LinearLayout) findViewById(R.id.birthday_age_layout);
            ageLayout.setVisibility(View.GONE);
            findViewById(R.id.birthday_age_line).setVisibility(View.GONE);

            Time now = new Time();
            now.setToNow();
            int curYear = now.year;

            if (calendarType == 0) { // 公历

                // Starting from the current year, steps one year at a time until
                // DateUtil.isFutureDate accepts the month and day. A date that has already passed
                // this year therefore moves to next year.
                while (!DateUtil.isFutureDate(curYear, month, day)) {
                    ++curYear;
                }

                startYear = curYear;
                startSolarDateText = CommonUtils.getStringRes(context, R.string.solar_blank_text) + month + CommonUtils.getStringRes(context, R.string.month) + day + CommonUtils.getStringRes(context, R.string.day);
            } else if (calendarType == 1) { // 农历
                // The same search on the lunar calendar; the chosen lunar date is then converted
                // to solar.
                while (!DateUtil.isFutureLunarDate(curYear, month, day)) {
                    ++curYear;
                }

                // lunarToSolar takes day, month and year and returns the solar day at index 0,
                // month at index 1 and year at index 2.
                int[] startSolar = LunarCalendar.lunarToSolar(day, month, curYear, false);
                startYear = startSolar[2];
                startMonth = startSolar[1];
                startDay = startSolar[0];
                // lunarDays is indexed from zero, so lunar day 1 reads entry 0, and day must be at
                // least 1.
                String startDayStr = LunarCalendar.lunarDays[day - 1];
                // The month label comes from CalendarDateUtil's map, keyed by the month number as
                // a string.
                startSolarDateText = CommonUtils.getStringRes(context, R.string.lunar_blank_text) + CalendarDateUtil.getMonthNumeralMap().get(Integer.toString(month)) + CommonUtils.getStringRes(context, R.string.month) + startDayStr;
            } else {
                // Any other calendar type keeps the stored month and day with the current year and
                // leaves the description null.
                startYear = curYear;
            }
        } else if (year > 0) {
            int lunarYear = year;
            int lunarMonth = month;
            int lunarDay = day;
            int birthLunarYear = year;

            // A lunar birth date is first converted to its solar date, so the three variables hold
            // solar values from here on.
            if (calendarType == 1) {
                int[] startSolar = LunarCalendar.lunarToSolar(day, month, year, false);
                lunarYear = startSolar[2];
                lunarMonth = startSolar[1];
                lunarDay = startSolar[0];
            }

            // Advances until the occurrence is in the future. For a solar birthday, ++lunarYear
            // alone moves the same month and day one year on. For a lunar one that value is
            // overwritten: the same lunar date in the next lunar year, counted in birthLunarYear,
            // is converted again, because its solar month and day shift from year to year.
            while (!DateUtil.isFutureDate(lunarYear, lunarMonth, lunarDay)) { // 用生日与当前日期比较
                ++lunarYear;

                if (calendarType == 1) {
                    int[] startSolar = LunarCalendar.lunarToSolar(day, month, ++birthLunarYear, false);
                    lunarYear = startSolar[2];
                    lunarMonth = startSolar[1];
                    lunarDay = startSolar[0];
                }
            }

            // The description keeps the original birth date with its year; only the displayed date
            // and the age use the next occurrence.
            if (calendarType == 0) { // 公历
                startSolarDateText = CommonUtils.getStringRes(context, R.string.solar_blank_text) + year + CommonUtils.getStringRes(context, R.string.year) + month + CommonUtils.getStringRes(context, R.string.month) + day + CommonUtils.getStringRes(context, R.string.day);
            } else { // 农历
                String startDayStr = LunarCalendar.lunarDays[day - 1];
                startSolarDateText = CommonUtils.getStringRes(context, R.string.lunar_blank_text) + year + CommonUtils.getStringRes(context, R.string.year) + CalendarDateUtil.getMonthNumeralMap().get(Integer.toString(month)) + CommonUtils.getStringRes(context, R.string.month) + startDayStr;
            }

            startYear = lunarYear;
            startMonth = lunarMonth;
            startDay = lunarDay;
            Logger.debug(TAG, "showDetail" + lunarYear + " month = " + month + " day = " + day);
            // Age is computed from the birth year and the next occurrence's month and day; a
            // negative result is shown as 0.
            int age = DateUtil.yearsSince(year, lunarMonth, lunarDay);

            if (age >= 0) {
                TextView ageText = (TextView) findViewById(R.id.birthday_age);
                ageText.setText(age + CommonUtils.getStringRes(context, R.string.calendar_age));
            } else {
                TextView ageText = (TextView) findViewById(R.id.birthday_age);
                ageText.setText("0" + CommonUtils.getStringRes(context, R.string.calendar_age));
            }
        }

        TextView dateText = (TextView) findViewById(R.id.alert_content_text);
        // Shown as year-month-day, with month and day each passed through LunarCalendar.twoDigits.
        dateText.setText(Integer.toString(startYear) + "-" + LunarCalendar.twoDigits(startMonth) + "-" + LunarCalendar.twoDigits(startDay));

        TextView startSolarDateTextView = (TextView) findViewById(R.id.start_solar_date);
        startSolarDateTextView.setText(startSolarDateText);

        TextView earlyText = (TextView) findViewById(R.id.early_content_text);
        // An earlyIndex outside 0 to 10 throws here.
        earlyText.setText(REMINDER_OPTIONS[earlyIndex]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 11 with result 2 and non-null data reloads the screen; any other result
        // leaves the display unchanged.
        if (requestCode == 11 && resultCode == 2) {
            if (data != null) {
                // Re-reads the same fields as initViews from the returned entity, so the redraw
                // reflects the edit.
                this.birthdayEntity = (ScheduleEntity) data.getSerializableExtra("birthdayEntity");
                reminderIndex = this.birthdayEntity.getBirthdayId();
                this.year = this.birthdayEntity.getStartYear();
                this.month = this.birthdayEntity.getStartMonth();
                this.day = this.birthdayEntity.getStartDay();
                this.earlyIndex = this.birthdayEntity.getEarlyTime();
                this.calendarType = this.birthdayEntity.getCalendarType();
                this.alertType = this.birthdayEntity.getScheduleID();

                title = this.birthdayEntity.getTitle();
                remark = this.birthdayEntity.getMark();
                this.titleText.setText(title);
                this.remarkText.setText(remark);

                reminderIndex = this.birthdayEntity.getBirthdayId();
                // Same picture rule as in initViews: a negative id hides the row, and any other id
                // indexes both arrays.
                if (reminderIndex < 0) {
                    selectImageLayout.setVisibility(View.GONE);
                } else {
                    selectImageName.setText(reminderTitles[reminderIndex]);
                    selectImageLayout.setVisibility(View.VISIBLE);
                    selectImage.setImageResource(BirthdayEditActivity.birthdayImageIds[reminderIndex]);
                }

                showDetail(this.year, this.month, this.day, this.calendarType, this.earlyIndex);
            }
        }
    }
}
