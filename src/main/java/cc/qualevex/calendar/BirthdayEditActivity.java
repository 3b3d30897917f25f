/*
 * Shows a form for adding a new birthday or editing an existing one, then stores it as a
 * ScheduleEntity. onCreate builds the views, loads either the entity passed in the intent extra
 * "birthdayEntity" (edit) or today's date (add), and attaches helper listener classes that receive
 * this activity and work through its package-visible fields and final methods such as showDate,
 * updateWheel, save and showExitDialog. The chosen date lives in startYear/startMonth/startDay,
 * and isSolarMode and calendarType decide whether a year is kept and which calendar the stored
 * date uses. save checks the title, converts the date for lunar entries, updates or inserts the
 * row, sets an alarm, returns result code 2 with the entity and finishes. The back key opens an
 * exit dialog instead of closing at once.
 */
package cc.qualevex.calendar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.calendar.data.ScheduleEntity;
import cc.qualevex.calendar.data.ScheduleQuery;
import cc.qualevex.calendar.data2.BirthdayUtil;
import cc.qualevex.calendar.data2.CalendarDateUtil;
import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.calendar.widget.SelectDateLayout;
import cc.qualevex.calendar.widget.SelectRadioGroup;
import cc.qualevex.calendar.widget.alert.AlarmScheduler;
import cc.qualevex.calendar.widget.birthday.BirthdayAdapter;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.widget.EmptyExitDialog;
import cc.qualevex.library.widget.ScheduleBackDialog;
import cc.qualevex.library.widget.ScheduleExitDialog;

public class BirthdayEditActivity extends BaseActivity {

    static final String TAG = BirthdayEditActivity.class.getSimpleName();

    Context context;

    private TextView startDateView;
    SelectDateLayout dateLayout;
    TextView earlyTimeView;
    
    ImageView yearModeView;
    ImageView availableModeView;
    
    private TextView titleView;

    private int currentYear;
    private int currentMonth;
    private int currentDay;

    int startYear;
    int startMonth;
    int startDay;
    /**
     * 1 means the birthday carries a year; 0 means a yearless birthday, which initData detects
     * from a negative stored year, showDate prints without the year and save stores with startYear
     * -1.
     */
    int isSolarMode = 1;
    /**
     * Stays -1 for a new birthday; save updates the row when this is above 0 and otherwise inserts
     * and takes the id that the insert returns.
     */
    private int entityId = -1;
    /**
     * 0 stores a solar (公历) date and 1 a lunar (农历) date; initData copies it from the entity and
     * save branches on it.
     */
    int calendarType;
    int availableFlag = 1;
    /**
     * Filled in by save with the weekday of the start date and stored as the entity's start week.
     */
    private int cycleValue;
    /**
     * Saved as the entity's repeat type; no code in this class changes it from 5.
     */
    private int remindType = 5;
    
    /**
     * Early-reminder code from 5 to 10; setRemindRadio maps each code to a radio button, and
     * initData uses it as an index into BirthdayDetailActivity.REMINDER_OPTIONS.
     */
    int earlyRemindType = 5;
    
    private EditText titleEdit;
    private EditText contentEdit;
    
    private LunarCalendar calendarUtil;

    private ScheduleEntity birthdayEntity;
    private ScheduleQuery birthdayDao = null;

    int isEditMode = 0;
    
    /**
     * Index into birthdayImageIds for the chosen picture, saved as the birthday id; -1 means no
     * picture has been chosen.
     */
    private int repeatMode = -1;
    private ImageView imageSelectView;

    /**
     * The order matters: initViews sets context and the views that initData writes to, and the
     * toggle images and the radio button are drawn only after initData has loaded availableFlag,
     * earlyRemindType and isSolarMode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_add_frame);
        initViews();
        initData();
        initFocusListeners();
        initButtons();
        updateAvailableMode(availableFlag);
        setRemindRadio(earlyRemindType);
        setYearMode(isSolarMode);
        initImageSelect();
        initYearMode();
        initTimeListener();
        initAvailableMode();
        initRemindGroup();
    }
    
    /**
     * Seventeen pictures, indexed 0 to 16 by repeatMode, which is stored as the entity's birthday
     * id.
     */
    public static final int[] birthdayImageIds = {
        R.drawable.birthday_select_image_big_0,
        R.drawable.birthday_select_image_big_1,
        R.drawable.birthday_select_image_big_2,
        R.drawable.birthday_select_image_big_3,
        R.drawable.birthday_select_image_big_4,
        R.drawable.birthday_select_image_big_5,
        R.drawable.birthday_select_image_big_6,
        R.drawable.birthday_select_image_big_7,
        R.drawable.birthday_select_image_big_8,
        R.drawable.birthday_select_image_big_9,
        R.drawable.birthday_select_image_big_10,
        R.drawable.birthday_select_image_big_11,
        R.drawable.birthday_select_image_big_12,
        R.drawable.birthday_select_image_big_13,
        R.drawable.birthday_select_image_big_14,
        R.drawable.birthday_select_image_big_15,
        R.drawable.birthday_select_image_big_16
    };

    private void initData() {
        birthdayDao = new ScheduleQuery(context);
        // A missing extra yields null, which selects add mode and today's date.
        birthdayEntity = (ScheduleEntity) this.getIntent().getSerializableExtra("birthdayEntity");
        String name;
        if (birthdayEntity != null) {
            titleView.setText(R.string.calendar_edit_birthday);
            isEditMode = 1;
            int rId = birthdayEntity.getBirthdayId();
            int sY = birthdayEntity.getStartYear();
            int sM = birthdayEntity.getStartMonth();
            int sD = birthdayEntity.getStartDay();
            startYear = sY;
            startMonth = sM;
            startDay = sD;
            repeatMode = rId;
            earlyRemindType = birthdayEntity.getEarlyTime();
            Logger.verbose(TAG, "earlyId" + earlyRemindType);
            int calendarKind = birthdayEntity.getCalendarType();
            // A negative birthday id means no picture was stored, so the default image stays.
            if (rId >= 0) {
                imageSelectView.setImageResource(birthdayImageIds[rId]);
            }
            entityId = birthdayEntity.getScheduleID();
            availableFlag = birthdayEntity.getAvailable();
            calendarType = birthdayEntity.getCalendarType();
            String title = birthdayEntity.getTitle();
            String mark = birthdayEntity.getMark();
            titleEdit.setText(title);
            contentEdit.setText(mark);
            titleEdit.clearFocus();
            // A negative stored year marks a yearless birthday, so the label omits the year and is
            // built from the raw stored month and day.
            if (sY < 0) {
                isSolarMode = 0;
                if (calendarKind == 0) {
                    name = CommonUtils.getStringRes(context, R.string.solar) + startMonth + CommonUtils.getStringRes(context, R.string.month) + startDay + CommonUtils.getStringRes(context, R.string.day);
                } else {
                    String deformationSMonth = CalendarDateUtil.getMonthNumeralMap().get(Integer.toString(sM));
                    // Lunar day names are indexed from zero, so stored day 1 reads lunarDays[0].
                    String deformationSDay = LunarCalendar.lunarDays[sD - 1];
                    name = CommonUtils.getStringRes(context, R.string.lunar) + deformationSMonth + CommonUtils.getStringRes(context, R.string.month) + deformationSDay;
                }
            } else {
                isSolarMode = 1;
                // A lunar birthday with a year is converted to solar here, so the start fields
                // always hold a solar date below; lunarToSolar returns day, month and year at
                // indices 0, 1 and 2.
                if (calendarKind == 1) {
                    int[] solarDate = LunarCalendar.lunarToSolar(startDay, startMonth, startYear, false);
                    sY = solarDate[2];
                    startYear = sY;
                    startMonth = solarDate[1];
                    startDay = solarDate[0];
                }
                // 因为上过有农历转阳历所以回来的一直都是阳历
                int[] result = LunarCalendar.solarToLunar(startDay, startMonth, sY);
                // solarToLunar returns the lunar day at index 0 and the lunar month at index 1,
                // both counted from 1.
                String deformationSDay = LunarCalendar.lunarDays[result[0] - 1];
                name = sY + CommonUtils.getStringRes(context, R.string.year)
                        + startMonth + CommonUtils.getStringRes(context, R.string.month) + startDay + CommonUtils.getStringRes(context, R.string.day)
                        + CommonUtils.getStringRes(context, R.string.lunar_blank)
                        + CalendarDateUtil.getMonthNumeralMap().get(Integer.toString(result[1]))
                        + CommonUtils.getStringRes(context, R.string.month)
                        + deformationSDay;
            }
        } else {
            titleView.setText(R.string.calendar_add_birthday);
            Time t = new Time();
            t.setToNow();
            currentYear = t.year;
            // Time.month counts from 0, so a January date reads 0 and is stored as 1.
            currentMonth = t.month + 1;
            currentDay = t.monthDay;
            int[] result = LunarCalendar.solarToLunar(currentDay, currentMonth, currentYear);
            String deformationSDay = LunarCalendar.lunarDays[result[0] - 1];
            // In add mode the lunar month goes into the label as a plain number, unlike the
            // numeral-map form used in edit mode.
            name = currentYear
                    + CommonUtils.getStringRes(context, R.string.year) + currentMonth + CommonUtils.getStringRes(context, R.string.month) + currentDay + CommonUtils.getStringRes(context, R.string.day)
                    + CommonUtils.getStringRes(context, R.string.lunar_blank)
                    + result[1]
                    + CommonUtils.getStringRes(context, R.string.month)
                    + deformationSDay;
            startYear = currentYear;
            startMonth = currentMonth;
            startDay = currentDay;
        }
        // startDateView is first assigned here, so showDate must not run before initData.
        startDateView = (TextView) findViewById(R.id.start_date);
        startDateView.setText(name);
        // Indexes REMINDER_OPTIONS with the reminder code, which is 5 in add mode or the stored
        // early time when editing.
        earlyTimeView.setText("" + CommonUtils.getStringRes(context, R.string.remind_blank) + BirthdayDetailActivity.REMINDER_OPTIONS[earlyRemindType]);
    }

    private void initViews() {
        // Every later step that reads context depends on this assignment happening first.
        context = this;
        calendarUtil = new LunarCalendar();
        titleEdit = (EditText) findViewById(R.id.edit_title_text);
        contentEdit = (EditText) findViewById(R.id.edit_content_text);
        yearModeView = (ImageView) findViewById(R.id.set_year_mode);
        earlyTimeView = (TextView) findViewById(R.id.early_time);
        imageSelectView = (ImageView) findViewById(R.id.birthday_select_image);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        // Tapping the popup area passes this activity to a listener that hides the date selector.
        findViewById(R.id.fl_popup).setOnClickListener(new BirthdayEditHideDateListener(this));
    }
    private void initImageSelect() {
        // dateLayout is assigned here, so updateWheel only works after initImageSelect has run.
        dateLayout = (SelectDateLayout) findViewById(R.id.select_layout);
        imageSelectView.setFocusable(true);
        imageSelectView.setOnClickListener(new BirthdayEditSelectListener(this));
    }
    
    
    private void initYearMode() {
        yearModeView.setOnClickListener(new BirthdayEditYearToggleListener(this));
    }
    private void initTimeListener() {
        ((LinearLayout)findViewById(R.id.edit_birthday_time)).setOnClickListener(new BirthdayEditDatePickListener(this));
    }
    /**
     * 按照阳历/阴历设置日期
     */
    private void setDateWithLunarFlag(int year, int month, int day, int lunarFlag) {
        if (lunarFlag == 1) {
            int[] solarDate = LunarCalendar.lunarToSolar(day, month, year, false);
            showDate(solarDate[2], solarDate[1], solarDate[0]);
        } else {
            showDate(year, month, day);
        }
    }
    private void initAvailableMode() {
        availableModeView = (ImageView) findViewById(R.id.available_mode);
        availableModeView.setOnClickListener(new BirthdayEditLunarToggleListener(this));
    }
    /**
     * 初始化提醒RadioButton设置响应用户选择操作
     */
    private void initRemindGroup() {
            SelectRadioGroup remindedGroup = (SelectRadioGroup) findViewById(R.id.remind_group);
            // A radio change hands the activity to BirthdayEditRepeatListener, which handles the
            // new reminder choice.
            remindedGroup.setOnCheckedChangeListener(new BirthdayEditRepeatListener(this));
    }
    
    
    /**
     * Fills the date wheels from the current start fields; a yearless birthday passes -1 as the
     * last argument, and a dated one passes 0.
     */
    final void updateWheel() {
        Logger.debug(TAG, "controlYearWheelVisible" + startYear + " - " + startMonth + "  -  " + startDay);
        if (isSolarMode == 0) {
            dateLayout.initWholeWheel(context, startYear, startMonth, startDay, calendarType, -1);
        } else {
            Time t = new Time();
            t.setToNow();
            // A yearless birthday switched to year mode starts at the current year; for example,
            // startYear -1 becomes today's year before the wheels are built.
            if (startYear == -1) {
                startYear = t.year;
            }
            Log.v(TAG, "startYears" + startYear + "-" + startMonth + "- " + startDay + "-" + calendarType);
            dateLayout.initWholeWheel(context, startYear, startMonth, startDay, calendarType, 0);
        }
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 for request code 2 is handled; the picture index arrives as the
        // string extra "repeatMode".
        if (requestCode == 2 && resultCode == 2) {
            if (data != null) {
                int mode = Integer.parseInt(data.getExtras().getString("repeatMode"));
                // A value of -1 or lower leaves both the previous picture and repeatMode as they
                // were.
                if (mode > -1) {
                    imageSelectView.setImageResource(birthdayImageIds[mode]);
                    repeatMode = mode;
                }
            }
        }
    }
    /**
     * 设置年模式
     */
    private void setYearMode(int yearMode) {
        // Only 1 shows the on image; any other value shows off.
        if (yearMode == 1) {
            yearModeView.setImageResource(R.drawable.click_bg_on);
        } else {
            yearModeView.setImageResource(R.drawable.click_bg_off);
        }
    }
    
    /**
     * 设置提醒的RadioButton
     */
    private void setRemindRadio(int remindTypes) {
        // Codes 5 to 10 check the one-day, two-day, three-day, five-day, one-week and two-week
        // buttons in that order; any other code changes neither the field nor the radio group.
        switch (remindTypes) {
        case 5:
            earlyRemindType = 5;
            ((RadioButton) findViewById(R.id.oneDayButton)).setChecked(true);
            break;
        case 6:
            earlyRemindType = 6;
            ((RadioButton) findViewById(R.id.twoDayButton)).setChecked(true);
            break;
        case 7:
            earlyRemindType = 7;
            ((RadioButton) findViewById(R.id.threeDayButton)).setChecked(true);
            break;
        case 8:
            earlyRemindType = 8;
            ((RadioButton) findViewById(R.id.fiveDayButton)).setChecked(true);
            break;
        case 9:
            earlyRemindType = 9;
            ((RadioButton) findViewById(R.id.oneWeekButton)).setChecked(true);
            break;
        case 10:
            earlyRemindType = 10;
            ((RadioButton) findViewById(R.id.twoWeekButton)).setChecked(true);
            break;
        }
    }
    /**
     * 显示对应公历的日期。
     */
    final void showDate(int year, int month, int day) {
        // The label holds the solar date, then the lunar date, then the weekday name; month and
        // day go through LunarCalendar.twoDigits, and the year is added only when isSolarMode is
        // 1.
        String value = calendarUtil.getWeekdayName(year, month, day);
        int[] result = LunarCalendar.solarToLunar(day, month, year);
        String name;
        // A nonzero result[3] marks a leap lunar month, so the leap prefix string comes before the
        // month name.
        if (result[3] != 0) {
            name = CommonUtils.getStringRes(context, R.string.run) + LunarCalendar.lunarMonths[result[1] - 1] + LunarCalendar.lunarDays[result[0] - 1];
        } else {
            name = LunarCalendar.lunarMonths[result[1] - 1] + LunarCalendar.lunarDays[result[0] - 1];
        }

        if (isSolarMode == 0) {
            startDateView.setText(LunarCalendar.twoDigits(month) + "-" + LunarCalendar.twoDigits(day) + "  " + name + "   " + value);
        } else {
            startDateView.setText(year + "-" + LunarCalendar.twoDigits(month) + "-" + LunarCalendar.twoDigits(day) + "  " + name + "   " + value);
        }
    }
    /**
     * 初始化标题栏Button并设置响应用户操作
     */
    private void initButtons() {
        // The left title button is relabelled as cancel, and the right one is made visible as the
        // save button.
        Button back = (Button) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setText(R.string.cancel);
        back.setOnClickListener(new BirthdayEditSubmitListener(this));
        Button save = (Button) findViewById(R.id.title_right);
        save.setVisibility(View.VISIBLE);
        save.setText(R.string.add_save);
        save.setOnClickListener(new BirthdayEditSaveClickListener(this));
    }
    /**
     * 设置输入框焦点监听事件
     */
    private void initFocusListeners() {
        // Title and note fields get separate focus listeners, each holding this activity.
        titleEdit.setOnFocusChangeListener(new BirthdayEditFocusChangeListener(this));
        contentEdit.setOnFocusChangeListener(new BirthdayEditFocusListener(this));
    }
    /**
     * 设置是否生效
     */
    private void updateAvailableMode(int available) {
        // The image follows the availableFlag field: 0 shows off, and any other value shows on.
        ImageView availableMode = (ImageView) findViewById(R.id.available_mode);
        if (availableFlag == 0) {
            availableMode.setImageResource(R.drawable.click_bg_off);
        } else {
            availableMode.setImageResource(R.drawable.click_bg_on);
        }
    }
    /**
     * 显示是否保存已经编辑的日程的dialog
     */
    final void showExitDialog() {
        // Used by the back key; its two buttons either keep the user editing or leave, through
        // listeners that also receive the dialog so they can dismiss it.
        Dialog dialog = new ScheduleBackDialog(this, R.style.ScheduleExitDialog);
        dialog.show();
        TextView cancel = (TextView) dialog.findViewById(R.id.dialog_button_cancel);
        cancel.setOnClickListener(new BirthdayEditCancelDialogListener(this, dialog));
        TextView submit = (TextView) dialog.findViewById(R.id.dialog_button_submit);
        submit.setOnClickListener(new BirthdayEditExitListener(this, dialog));
    }
    /**
     * 显示是否需要放弃保存当前生日的dialog
     */
    private void showSaveDialog() {
        // Asks whether to save the birthday, wiring cancel and submit to listeners that receive
        // both this activity and the dialog.
        Dialog dialog = new ScheduleExitDialog(this, R.style.ScheduleExitDialog);
        dialog.show();
        TextView title = (TextView) dialog.findViewById(R.id.schedule_exit_title);
        title.setText(R.string.birthday_select_save_title);
        TextView content = (TextView) dialog.findViewById(R.id.schedule_exit_content);
        content.setText(R.string.birthday_select_save_content);
        TextView cancel = (TextView) dialog.findViewById(R.id.dialog_button_cancel);
        cancel.setOnClickListener(new BirthdayEditCancelListener(this, dialog));
        TextView submit = (TextView) dialog.findViewById(R.id.dialog_button_submit);
        submit.setOnClickListener(new BirthdayEditSaveListener(this, dialog));
    }
    /**
     * 提醒必须输入标题的dailog
     */
    private void showEmptyTitleDialog() {
        // Shown by save when the title is blank; its single button dismisses it.
        Dialog dialog = new EmptyExitDialog(this, R.style.ScheduleExitDialog);
        dialog.show();
        TextView title = (TextView) dialog.findViewById(R.id.schedule_empty_exit_title);
        title.setText(R.string.birthday_select_save_no_empty);
        TextView submit = (TextView) dialog.findViewById(R.id.dialog_empty_button_submit);
        submit.setOnClickListener(new BirthdayEditDismissListener(this, dialog));
    }
    
    public static String stripNonLetters(String source) {
        return source.replaceAll("[^(a-zA-Z\\u4e00-\\u9fa5)]", "");
    }
    
    /**
     * 保存当前编辑生日到数据库，并返回结果
     */
    final void save() {
        EditText edit_title_text = (EditText) findViewById(R.id.edit_title_text);        
        // A title that is empty or only whitespace shows the empty-title dialog, and nothing is
        // saved.
        if (TextUtils.isEmpty(edit_title_text.getText().toString().trim())) {
            showEmptyTitleDialog();
        } else {
            // Checks the first character of the untrimmed title, so " Ann" or "7Ann" is rejected
            // with the begin_name toast.
            if (stripNonLetters(edit_title_text.getText().toString().substring(0,1)).length() == 0) {
                CommonUtils.showToastOnce(context, R.string.begin_name);
            } else if (edit_title_text.getText().toString().trim().length() < 2) {
                CommonUtils.showToastOnce(context, R.string.more_two);
            } else {
                String pinYinName = BirthdayListActivity.getPinyinKey(edit_title_text.getText().toString().substring(0,1));
                Logger.debug(TAG, "pinYinName" + pinYinName);
                Logger.debug(TAG, "pinYinName" + edit_title_text.getText().toString().substring(0,1));
                // The weekday is taken from the date before any lunar conversion below changes the
                // start fields.
                cycleValue = calendarUtil.getWeekday(startYear, startMonth, startDay);
                int scheduleHour = 9;
                int scheduleMinute = 0;
                // Birthdays are always stored at 9:00; Integer.toString does not pad, so the
                // stored string is "9:0".
                String startTime = Integer.toString(scheduleHour) + ":" + Integer.toString(scheduleMinute);
                Logger.debug(TAG, "saveAllSet" + calendarType + " --- " + isSolarMode);
                if (calendarType == 0) {
                    // "公历日期"
                    if (isSolarMode == 0) {
                        // A yearless solar birthday stores year -1, the same marker initData uses
                        // to detect the yearless case.
                        startYear = -1;
                    }
                } else if (calendarType == 1 && startYear >= 0) {
                    // "农历日期"; a yearless lunar birthday already holds lunar month and day
                    int[] result = LunarCalendar.solarToLunar(startDay, startMonth, startYear);
                    // The solar start date is turned into lunar month and day names, which are
                    // then mapped back to numbers through CalendarDateUtil's name maps.
                    String deformationSMonth = LunarCalendar.lunarMonths[result[1] - 1];
                    String deformationSDay = LunarCalendar.lunarDays[result[0] - 1];
                    if (isSolarMode == 0) {
                        startYear = -1;
                    } else {
                        // result[2] is the lunar year, which can differ from the solar year near
                        // the new year.
                        startYear = result[2];
                    }
                    startMonth = Integer.parseInt(CalendarDateUtil.getLunarMonthNameToNumber().get(deformationSMonth));
                    startDay = Integer.parseInt(CalendarDateUtil.getLunarDayToNumber().get(deformationSDay));
                    Logger.debug(TAG, "saveAllSets" + startYear);
                    Logger.debug(TAG, "saveAllSets" + startMonth);
                    Logger.debug(TAG, "saveAllSets" + startDay);
                }
                ScheduleEntity scheduleEntity = new ScheduleEntity();
                // Every saved birthday uses event id 100 and add time 0.
                int eventId = 100;
                scheduleEntity.setScheduleID(entityId);
                scheduleEntity.setEventId(eventId);
                scheduleEntity.setRepeatType(remindType);
                scheduleEntity.setCalendarType(calendarType);
                scheduleEntity.setAddTime(0L);
                scheduleEntity.setTitle(edit_title_text.getText().toString());
                scheduleEntity.setMark(contentEdit.getText().toString());
                scheduleEntity.setStartYear(startYear);
                scheduleEntity.setStartMonth(startMonth);
                scheduleEntity.setStartWeek(cycleValue);
                scheduleEntity.setStartDay(startDay);
                scheduleEntity.setStartTime(startTime);
                scheduleEntity.setEarlyTime(earlyRemindType);
                scheduleEntity.setAvailable(availableFlag);
                scheduleEntity.setIsWholeDay(1);
                scheduleEntity.setBirthdayId(repeatMode);
                scheduleEntity.setPinYinName(pinYinName.substring(0, 1));
                AlarmScheduler alarmScheduler = new AlarmScheduler();
                // An existing row is updated in place; the change flag is set, a toast is shown
                // and any registered selection callback receives 1.
                if (entityId > 0) {
                    alarmScheduler.scheduleById(this, entityId);
                    birthdayDao.updateSchedule(entityId, scheduleEntity);
                    BirthdayUtil.markScheduleChanged(context);

                    // show toast
                    CommonUtils.showToastOnce(context, R.string.modify_success);
                    // update selection
                    if (BirthdayAdapter.selectionCallback != null) BirthdayAdapter.selectionCallback.onChanged(1);

                } else {
                    // The insert's return value becomes entityId, which the alarm check below
                    // relies on.
                    entityId = birthdayDao.save(scheduleEntity);
                    
                    CommonUtils.showToastOnce(context, R.string.save_birhtday_success);
                    
                    BirthdayUtil.markScheduleChanged(context);

                    // update selection
                    if (BirthdayAdapter.selectionCallback != null) BirthdayAdapter.selectionCallback.onChanged(1);

                }
                // The alarm is set only for a positive id with the birthday enabled, using the
                // stored fields: year -1 when yearless, and lunar month and day when calendarType
                // is 1.
                if (entityId > 0 && availableFlag == 1) {
                    alarmScheduler.scheduleSimpleAlarm(this, entityId, calendarType, earlyRemindType, startYear, startMonth, startDay, scheduleHour, scheduleMinute, scheduleEntity.getTitle());
                }
                // The launching intent is reused as the result, carrying the stored date as
                // strings, showMode "0", changeId "0" and the saved entity.
                Intent intent = this.getIntent();
                intent.putExtra("sYear", Integer.toString(startYear));
                intent.putExtra("sMonth", Integer.toString(startMonth));
                intent.putExtra("sDay", Integer.toString(startDay));
                intent.putExtra("showMode", "0");
                Bundle bundle = new Bundle();
                bundle.putSerializable("birthdayEntity", scheduleEntity);
                intent.putExtras(bundle);
                intent.putExtra("changeId", "0");
                this.setResult(2, intent);
                finish();
            }
        }
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, opens the exit dialog and consumes the
        // event; repeats from a held key go to the base handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
