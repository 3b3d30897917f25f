/*
 * Shows a month calendar and, under it, the full almanac of one day: solar and lunar dates, good
 * and bad items, zangli notes, schedules, birthdays, stem-branch pillars, lucky hours and the
 * wealth and joy list. initData opens three readable databases through their DAOs, loads the day
 * rows and zangli rows for the current month, and shows today. Listener objects built with this
 * activity are installed on the CalendarView; they change the year, month and day fields and call
 * back into showBirthday and showSelectedZangli. calendarDays and birthdayList hold one month and
 * are indexed by day - 1. zangliPssd is written by showZangli and read by showDayDetail, so the
 * zangli row must be shown before the day detail for the festival strip to match.
 */
package cc.qualevex.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.calendar.adapter.FortuneListAdapter;
import cc.qualevex.calendar.data.CalendarDao;
import cc.qualevex.calendar.data.CalendarDay;
import cc.qualevex.calendar.data.ScheduleEntity;
import cc.qualevex.calendar.data.ScheduleQuery;
import cc.qualevex.calendar.data.ZangLiDao;
import cc.qualevex.calendar.data.ZangLiItem;
import cc.qualevex.calendar.data2.BirthdayUtil;
import cc.qualevex.calendar.data2.CalendarDateUtil;
import cc.qualevex.calendar.data2.ImageUtil;
import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.calendar.view.CalendarView;
import cc.qualevex.calendar.widget.DatePickerPopup;
import cc.qualevex.calendar.widget.ScreenView;
import cc.qualevex.calendar.widget.ScrollListView;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * Serves both as the activity and as the click listener for the title bar icons and the items of
 * the title menu popup.
 */
public class CalendarActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = CalendarActivity.class.getSimpleName();
    /**
     * Same object as this, kept as a field for contexts and for starting activities; set in
     * onCreate and again in initData.
     */
    protected Activity activity;
    /**
     * Screen sizes come from the "calendarHeight" preferences and are 0 when no value was stored
     * there.
     */
    private int screenHeight;
    private int screenWidth;
    private int statusBarHeight;
    private int navigateHeight;
    private int titleBarHeight;
    private LunarCalendar dateUtil;
    /**
     * The share image is written to share.jpg in the cache directory; each capture overwrites it.
     */
    private String sharePath;

    /**
     * Height under the status bar and title bar; it sizes the first_show block and the crop of the
     * share image.
     */
    private int contentHeight;

    private SharedPreferences prefs;
    /**
     * Keyed by a zangli day note with its run symbol removed; the value is the lifa text shown for
     * that day.
     */
    private HashMap<String, String> lunarNameMap;
    ScrollListView caixiList;
    protected CalendarView cv;
    private LinearLayout calendarViewLayout;
    private FortuneListAdapter caixiAdapter;

    /**
     * Overwritten by each getCurrentSchedule query.
     */
    private ArrayList<ScheduleEntity> scheduleList;

    /**
     * Hour of day, 0 to 23, used to pick the hour pillar and the highlighted hour; refreshed by
     * initTodayTime and showBirthday.
     */
    private int currentHour;

    /**
     * year, month and day name the day on display, with month 1-based; CalendarView calls take
     * month - 1.
     */
    int year;
    int month;
    int day;
    int todayYear;
    int todayMonth;
    int todayDay;
    /**
     * Bounds of the loaded month as yyyymmdd strings, e.g. 20240201 and 20240229 for February
     * 2024.
     */
    private String startDate;
    private String endDate;

    /**
     * Festival text of the current zangli row, cleared and then set by showZangli.
     */
    private String zangliPssd = "";
    /**
     * Festival code of the shown day, parsed as an integer key into pushaNames.
     */
    private String lunarPssd = "";
    ScreenView screenView;
    /**
     * Zangli rows of the loaded month; showSelectedZangli reads index day - 1, so the list must
     * start at the 1st.
     */
    ArrayList<ZangLiItem> birthdayList;
    /**
     * Day rows of the loaded month, read at index day - 1, so row 0 must be the 1st of the month.
     */
    ArrayList<CalendarDay> calendarDays;

    private TextView zangliDateText;
    private TextView zangliNoDateText;
    private TextView lifaContent;

    private LinearLayout zangliContentLayout;
    private PopupWindow popupWindow;

    StringBuilder shareContent;
    private ImageView titleBackIcon;

    int currentYear;
    int currentMonth;
    int currentDay;

    int selectedYear = 0;
    int selectedMonth = 0;
    int selectedDay = 0;

    /**
     * Static, so the time survives new instances of the activity; -1 in both marks "not set yet",
     * and initData then fills in the clock time once.
     */
    private static int selectedHour = -1;
    private static int selectedMinute = -1;

    ScrollView scrollView;

    /**
     * Festival names keyed by the numeric code that CalendarDay.getFestival returns.
     */
    private HashMap<Integer, String> pushaNames;
    /** The date picker popup, made anew on each tap of date_picker. */
    DatePickerPopup scheduleLayout;
    /** 1 after the today button: the next single-click callback loads today. */
    int scrollOffset;
    /** 1 after a date was picked: the next single-click callback loads the picked month. */
    int pendingOffset;
    /** The picker's calendar type (solar or lunar), kept for its next opening. */
    int pendingDay;
    /** 0 while the wealth/joy list is folded, 1 while it shows. */
    int pageIndex;
    CalendarDao calendarDbHelper;
    ZangLiDao birthdayDbHelper;
    private ScheduleQuery scheduleDbHelper;
    SQLiteDatabase birthdayDb;
    SQLiteDatabase calendarDb;
    private SQLiteDatabase scheduleDb;
    private ImageView titleMenuIcon;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before any init*Listener call, because it creates cv, which those
        // calls use.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.calendar_main);
        activity = this;
        initData();
        initTitleBar();
        initFoHandListener();
        initTodayListener();

        initCaixiListener();
        initDrawSelectedListener();
        initSingleClickListener();
        initDoubleClickListener();
        initLabelDrawListener();

        initDatePickerListener();
    }

    private void initDrawSelectedListener() {
        // The painter gets this activity so it can read the activity's date fields.
        cv.setCalendarViewMonthOnDrawSelectedShape(new CalendarCellDrawListener(this));
    }

    private void initSingleClickListener() {
        cv.setCalendarViewMonthOnSingleClicked(new CalendarDayClickListener(this));
    }

    /**
     * Shows the picked day (year, month, day): its date, and its almanac, schedules and birthdays.
     * CalendarDayClickListener calls it with the day's row after loading the month.
     */
    final void showBirthday(CalendarDay day) {
        // The strip is hidden first; showDayDetail shows it again if the day has a festival.
        hideBirthdayTitle();
        // The hour is re-read, so the hour pillar and highlight follow the clock, not the day
        // picked.
        currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The date text is taken from the fields the listener set; showDayDetail then overwrites
        // it with the date from the row's id.
        showSelectedDate(year, month, this.day);
        currentDay = this.day;
        scrollView.scrollTo(0, 0);
        showDayDetail(day);
    }

    private void updateBirthdayTitle(String lunarPssd, String zangliPssd) {

        // Both texts empty means no festival, so the strip is hidden; a null in either throws
        // NullPointerException.
        if (lunarPssd.length() == 0 && zangliPssd.length() == 0) {
            hideBirthdayTitle();
        } else {
            showBirthdayTitle(lunarPssd, zangliPssd);
        }
    }

    private void showBirthdayTitle(String lunarPssd, String zangliPssd) {
        TextView text = (TextView) findViewById(R.id.shengdan_show);
        // setSelected(true) puts the TextView in the selected state, which lets a
        // marquee-ellipsized text scroll.
        text.setSelected(true);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.shengdan_top);
        linearLayout.setVisibility(View.VISIBLE);

        System.out.println("lunarPssd=" + lunarPssd + " zangliPssd=" + zangliPssd);

        // lunarPssd is parsed as an integer key into pushaNames. A non-numeric value throws
        // NumberFormatException.
        if (lunarPssd.length() != 0 && zangliPssd.length() == 0) {
            if (!TextUtils.isEmpty(lunarPssd)) {
                text.setText(pushaNames.get(Integer.valueOf(Integer.parseInt(lunarPssd))));
            }
        } else if (lunarPssd.length() == 0 && zangliPssd.length() != 0) {
            text.setText(zangliPssd);
        } else if (!TextUtils.isEmpty(lunarPssd)) {
            text.setText(pushaNames.get(Integer.valueOf(Integer.parseInt(lunarPssd))) + " " + zangliPssd);
        }
    }

    private void hideBirthdayTitle() {
        LinearLayout calendarShengDanTop = (LinearLayout) findViewById(R.id.shengdan_top);
        // INVISIBLE rather than GONE, so the strip keeps its layout space.
        calendarShengDanTop.setVisibility(View.INVISIBLE);
    }


    private void initDoubleClickListener() {
        cv.setCalendarViewMonthOnDoubleClicked(new CalendarDayPressListener(this));
    }

    private void initDatePickerListener() {
        findViewById(R.id.date_picker).setOnClickListener(new CalendarDatePickerListener(this));
    }

    @Override
    public void onDestroy() {
        // The DAOs are closed before their databases; the databases were all opened in initData,
        // so they are closed without null checks.
        super.onDestroy();
        Logger.debug(TAG, "fragmentcalendar onDestroy");
        if (calendarDbHelper != null) {
            calendarDbHelper.close();
        }
        if (scheduleDbHelper != null) {
            scheduleDbHelper.close();
        }
        if (birthdayDbHelper != null) {
            birthdayDbHelper.close();
        }
        calendarDb.close();
        scheduleDb.close();
        birthdayDb.close();
        System.gc();
    }

    private void initData() {
        activity = this;

        // Each DAO owns a helper; the three readable databases from those helpers are shared by
        // the queries below.
        calendarDbHelper = new CalendarDao(activity);
        scheduleDbHelper = new ScheduleQuery(activity);
        birthdayDbHelper = new ZangLiDao(activity);

        calendarDb = calendarDbHelper.getDbHelper().getReadableDatabase();
        scheduleDb = scheduleDbHelper.getDbHelper().getReadableDatabase();
        birthdayDb = birthdayDbHelper.getDbHelper().getReadableDatabase();

        // This map and the calendarDays and birthdayList lists made here are all replaced by the
        // query results a few lines down.
        lunarNameMap = new HashMap<String, String>();
        scheduleList = new ArrayList<ScheduleEntity>();
        calendarDays = new ArrayList<CalendarDay>();
        birthdayList = new ArrayList<ZangLiItem>();
        lunarNameMap = CalendarDateUtil.getDayDescriptionMap();

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // Must run before contentHeight is computed, since it fills screenHeight and
        // statusBarHeight.
        loadScreenSettings();

        titleBarHeight = CommonUtils.dipToPx(activity, 52);
        // E.g. screenHeight 1920, statusBarHeight 72 and 52dp at 3 px per dp (156 px) give 1692.
        contentHeight = screenHeight - statusBarHeight - titleBarHeight;
        setFirstShowHeight(contentHeight);

        dateUtil = new LunarCalendar();

        initTodayTime();

        caixiList = (ScrollListView) findViewById(R.id.caixilist);
        zangliDateText = (TextView) findViewById(R.id.zangli_date);
        zangliNoDateText = (TextView) findViewById(R.id.zangli_no_date);
        lifaContent = (TextView) findViewById(R.id.lifa_content);

        calendarViewLayout = (LinearLayout) findViewById(R.id.calendarView_layout);
        // The view needs the calendar database and its DAO for its own queries, so it is created
        // after both are open.
        cv = new CalendarView(activity, calendarDb, calendarDbHelper);

        calendarViewLayout.addView(cv);

        year = todayYear;
        month = todayMonth;
        day = todayDay;

        currentYear = year;
        currentMonth = month;

        pushaNames = new HashMap<Integer, String>();
        pushaNames = calendarDbHelper.queryPushaNames(calendarDb);

        screenView = new ScreenView(activity);
        GregorianCalendar calendar = new GregorianCalendar();

        // Only the first instance sets these; later instances keep the stored hour and minute.
        if (selectedHour == -1 && selectedMinute == -1) {
            selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
            selectedMinute = calendar.get(Calendar.MINUTE);
        }

        sharePath = activity.getCacheDir().getPath() + "/share.jpg";

        // Number of days in today's solar month, with month 1-based, e.g. 29 for February 2024.
        int lastDay = monthDayIndex(todayYear, todayMonth);

        startDate = year + LunarCalendar.twoDigits(month) + "01";
        endDate = year + LunarCalendar.twoDigits(month) + LunarCalendar.twoDigits(lastDay);

        // The day rows and zangli rows share the same yyyymmdd bounds, so both lists cover the
        // same month.
        calendarDays = calendarDbHelper.queryDayRange(
                calendarDb, startDate, endDate);

        birthdayList = birthdayDbHelper.queryItems(
                birthdayDb, startDate, endDate);

        zangliContentLayout = (LinearLayout) findViewById(R.id.zangli_content_layout);
        // Runs before showDayDetail so that zangliPssd already holds today's zangli festival when
        // the title strip is updated.
        showSelectedZangli();

        Logger.info(TAG, "调用getEverydayDatas   oncreate" + calendarDays.get(todayDay - 1).toString());

        // Index todayDay - 1 picks today's row, e.g. the 5th is row 4.
        showDayDetail(calendarDays.get(todayDay - 1));
    }

    private void initTodayTime() {
        // Calendar.MONTH is zero-based, so 1 is added to match the 1-based month used everywhere
        // else.
        Calendar c = Calendar.getInstance();
        //现在时间的日期
        todayDay = c.get(Calendar.DAY_OF_MONTH);
        //现在时间的月份
        todayMonth = c.get(Calendar.MONTH) + 1;
        //现在时间的年份
        todayYear = c.get(Calendar.YEAR);

        // Time.setToNow gives the present hour for the hour pillar and highlight.
        Time t = new Time();
        t.setToNow();
        currentHour = t.hour;
    }

    final void showSelectedZangli() {
        // A null list shows the no-data text; a null row inside the list is handled by showZangli,
        // which hides the content block.
        if (birthdayList != null) {
            zangliNoDateText.setVisibility(View.GONE);
            zangliDateText.setVisibility(View.VISIBLE);
            // Reads the row of the day field, so year, month and day must already name the wanted
            // day.
            showZangli(birthdayList.get(day - 1));
        } else {
            zangliDateText.setVisibility(View.GONE);
            zangliNoDateText.setVisibility(View.VISIBLE);
            zangliContentLayout.setVisibility(View.GONE);
            lifaContent.setText(R.string.no_data);
        }

    }


    private void showTodayZangli() {
        // Same test and rows as showSelectedZangli; only the order of the visibility changes
        // differs.
        if (birthdayList != null) {
            zangliNoDateText.setVisibility(View.GONE);
            zangliDateText.setVisibility(View.VISIBLE);
            showZangli(birthdayList.get(day - 1));
        } else {
            zangliContentLayout.setVisibility(View.GONE);
            zangliDateText.setVisibility(View.GONE);
            zangliNoDateText.setVisibility(View.VISIBLE);
            lifaContent.setText(R.string.no_data);
        }

    }


    private void initFoHandListener() {
        ImageView foHandId = (ImageView) findViewById(R.id.fo_hand);
        foHandId.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent foHandIntent = new Intent();
                foHandIntent.setClass(activity, FoHandActivity.class);
                startActivity(foHandIntent);
            }
        });
    }

    private void initTodayListener() {
        ImageView todayBtnId = (ImageView) findViewById(R.id.calendar_main_today_btn);
        todayBtnId.setOnClickListener(new View.OnClickListener() {
            // Resets every date field to today, redraws cv at today's month (month - 1 is
            // zero-based) and shows today's detail.
            public void onClick(View v) {

                initTodayTime();
                scrollView.scrollTo(0, 0);

                hideBirthdayTitle();
                currentYear = todayYear;
                currentMonth = todayMonth;
                currentDay = todayDay;

                day = todayDay;
                month = todayMonth;
                year = todayYear;
                Logger.info(TAG, "Todaybutton onclick month =" + month + ",day=" + day);

                cv.ShowBydateChanged(year, month - 1, day);
                // The label painter is installed again after the redraw.
                initLabelDrawListener();

                // calendarDays and birthdayList are used as they stand; this handler runs no query
                // to reload them.
                showDayDetail(calendarDays.get(day - 1));
                showTodayZangli();
            }
        });
    }

    private void initCaixiListener() {
        LinearLayout calendarCaixi = (LinearLayout) findViewById(R.id.calendar_caixi);
        calendarCaixi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent caixiIntent = new Intent();
                caixiIntent.setClass(activity, CaixiActivity.class);
                startActivity(caixiIntent);
            }
        });
    }

    //标记节日
    private void initLabelDrawListener() {
        cv.setCalendarViewMonthOnDrawLabelShape(new CellPainterImpl(this));
    }

    private int monthDayIndex(int year, int month) {
        // Days in the given solar month; month is 1-based as passed by initData.
        int lastMonthDays = LunarCalendar.getSolarMonthDays(year, month);
        //得到每一个月的天数
        return lastMonthDays;
    }

    private void initTitleBar() {
        LinearLayout titleBar = (LinearLayout) findViewById(R.id.calendar_title);
        titleMenuIcon = (ImageView) titleBar.findViewById(R.id.title_menu);
        // The activity handles these clicks itself in onClick.
        titleMenuIcon.setOnClickListener(CalendarActivity.this);

        titleBackIcon = (ImageView) titleBar.findViewById(R.id.title_back);
        titleBackIcon.setOnClickListener(CalendarActivity.this);

        final TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.calendar_name_text);
    }

    @Override
    public void onClick(View v) {
        // The title icons and the popup items share this one dispatcher, keyed by view id.
        int viewId = v.getId();
        if (viewId == R.id.title_yiji) {
            final Intent yiJiIntent = new Intent();
            yiJiIntent.setClass(activity, CalendarSelectYiJiActivity.class);
            activity.startActivity(yiJiIntent);
            // popupWindow is created in the title_menu branch, and the items only exist inside
            // that popup, so it is set when these branches run.
            popupWindow.dismiss();
        } else if (viewId == R.id.title_schedule) {
            final Intent scheduleIntent = new Intent();
            scheduleIntent.setClass(activity, ScheduleListActivity.class);
            // "0" in all three extras is passed in place of a date, for the list screens to read.
            scheduleIntent.putExtra("sYear", "0");
            scheduleIntent.putExtra("sMonth", "0");
            scheduleIntent.putExtra("sDay", "0");
            activity.startActivity(scheduleIntent);
            popupWindow.dismiss();
        } else if (viewId == R.id.title_birthday) {
            final Intent birthdayIntent = new Intent();
            birthdayIntent.setClass(activity, BirthdayListActivity.class);
            birthdayIntent.putExtra("sYear", "0");
            birthdayIntent.putExtra("sMonth", "0");
            birthdayIntent.putExtra("sDay", "0");
            activity.startActivity(birthdayIntent);
            popupWindow.dismiss();
        } else if (viewId == R.id.title_back) {
            CalendarActivity.this.finish();
        } else if (viewId == R.id.title_menu) {
            final View popupView = View.inflate(activity, R.layout.calendar_select_pop, null);
            // A new popup is inflated on each tap of the menu icon.
            popupWindow = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background together with outside-touchable lets a tap outside the
            // popup dismiss it; focusable lets it take the back key.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(titleMenuIcon);
            bindTitleMenuItems(popupView);
        }
    }

    private void bindTitleMenuItems(View popupView) {
        final LinearLayout yiJi = (LinearLayout) popupView.findViewById(R.id.title_yiji);
        final LinearLayout mySchedule = (LinearLayout) popupView.findViewById(R.id.title_schedule);
        final LinearLayout myBirthday = (LinearLayout) popupView.findViewById(R.id.title_birthday);

        yiJi.setOnClickListener(CalendarActivity.this);
        mySchedule.setOnClickListener(CalendarActivity.this);
        myBirthday.setOnClickListener(CalendarActivity.this);
    }

    private void loadScreenSettings() {
        // Values are read from the "calendarHeight" preferences file; missing keys give 0.
        prefs = activity.getSharedPreferences("calendarHeight", MODE_PRIVATE);
        screenHeight = prefs.getInt("screenHeight", 0);
        statusBarHeight = prefs.getInt("statusBarHeight", 0);
        navigateHeight = prefs.getInt("navigateHeight", 0);
        screenWidth = prefs.getInt("screenWidth", 0);
    }


    final Bitmap captureShareBitmap() {
        // Sets the screen view's seat to zeros, then captures the window.
        screenView.setSeat(0, 0, 0, 0);
        return saveShareImage();
    }

    private Bitmap saveShareImage() {
        Bitmap bitmap;
        // 配置缓存Cache
        View v = getWindow().getDecorView();
        // The decor view's drawing cache gives a bitmap of the whole window as drawn.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        //从Cache获取图像的视图
        bitmap = v.getDrawingCache();
        Rect frame = new Rect();
        //获得窗口中顶上的显示矩形
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The crop starts below the status bar and title bar and spans screenWidth by
        // contentHeight; a region past the source bitmap's edges makes createBitmap throw
        // IllegalArgumentException.
        Bitmap cropped = Bitmap.createBitmap(bitmap, 0, statusBarHeight + titleBarHeight, screenWidth, contentHeight);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(sharePath);
            Log.v(TAG, "cachePath" + sharePath);
            // Writes a JPEG at quality 90; if the file cannot be opened, the error is printed and
            // the bitmap is still returned.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //销毁Cache
        v.setDrawingCacheEnabled(false);
        //返回新位图
        return cropped;
    }


    private void showFoPicture(String lunarMonth) {
        ImageView foView = (ImageView) findViewById(R.id.fo_picture);
        // The lunar month as a number picks the picture, and the same month as a string, e.g. "3",
        // keys the name map.
        final int resid = CalendarDateUtil.getFoPictureResId(activity, Integer.parseInt(lunarMonth));
        // Decoded and scaled against screenHeight.
        Bitmap fo = ImageUtil.decodeScaledBitmap(activity, screenHeight, resid);
        foView.setImageBitmap(fo);

        TextView nameView = (TextView) findViewById(R.id.fo_name);
        nameView.setText(CalendarDateUtil.getBuddhaNameMap().get(lunarMonth));
    }

    private ScheduleEntity getCurrentSchedule() {
        GregorianCalendar c = new GregorianCalendar();
        // clear zeroes the seconds and milliseconds, so the time key depends only on the day, hour
        // and minute.
        c.clear();
        // The day comes from the year, month and day fields and the stored selectedHour and
        // selectedMinute; Calendar months are zero-based, hence month - 1.
        c.set(year, month - 1, day, selectedHour, selectedMinute);
        long millis = c.getTimeInMillis();
        c.clear();

        // The day is passed as the year, two-digit month and two-digit day strings plus the
        // millisecond time.
        scheduleList = scheduleDbHelper.getSchedulesForDay(scheduleDb, Integer.toString(year), LunarCalendar.twoDigits(month), LunarCalendar.twoDigits(day), Long.toString(millis));

        if (scheduleList == null) {
            return null;
        } else {
            // Only the first entry of the day is shown.
            return scheduleList.get(0);
        }
    }

    private ScheduleEntity findBirthdayFor(CalendarDay day) {
        // The row is taken from the day field; solar birthdays match month and day with flag 0,
        // and lunar ones match the row's lunar month and day with flag 1.
        CalendarDay calendarDay = calendarDays.get(this.day - 1);
        ArrayList<ScheduleEntity> GregorianBirthdayList = scheduleDbHelper.getBirthdaySchedules(month, this.day, 0);
        ArrayList<ScheduleEntity> LunarBirthdayList = scheduleDbHelper.getBirthdaySchedules(calendarDay.getLunarMonth(), calendarDay.getLunarDay(), 1);

        // Solar matches come before lunar ones, so a solar birthday wins when both exist.
        ArrayList<ScheduleEntity> allSchedules = new ArrayList<ScheduleEntity>();
        if (GregorianBirthdayList != null) {
            for (ScheduleEntity schedule : GregorianBirthdayList) {
                allSchedules.add(schedule);
            }
        }
        if (LunarBirthdayList != null) {
            for (ScheduleEntity schedule : LunarBirthdayList) {
                allSchedules.add(schedule);
            }
        }
        if (allSchedules.size() == 0) {
            return null;
        } else {
            return allSchedules.get(0);
        }
    }

    private void showScheduleEntries(CalendarDay day) {

        FrameLayout scheduleEveryDay = (FrameLayout) findViewById(R.id.calendar_schedule_everyday);
        // The listener queries again when tapped, so it uses the date fields as they are at that
        // moment.
        scheduleEveryDay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, ScheduleDetailActivity.class);
                intent.putExtra("scheduleEntity", getCurrentSchedule());
                activity.startActivity(intent);
            }
        });
        TextView scheduleEveryDayTextView = (TextView) findViewById(R.id.calendar_schedule_everyday_tv);

        // Found entries show in dark grey; otherwise a light grey placeholder text shows.
        if (getCurrentSchedule() != null) {
            scheduleEveryDay.setVisibility(View.VISIBLE);
            scheduleEveryDayTextView.setTextColor(Color.parseColor("#303030"));
            scheduleEveryDayTextView.setText(getCurrentSchedule().getTitle());
        } else {
            scheduleEveryDayTextView.setTextColor(Color.parseColor("#b3b3b3"));
            scheduleEveryDayTextView.setText(R.string.no_schedule);
        }


        FrameLayout scheduleBirthday = (FrameLayout) findViewById(R.id.calendar_schedule_birthday);
        // As with schedules, the birthday is looked up again at tap time from the current day
        // field.
        scheduleBirthday.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, BirthdayDetailActivity.class);
                intent.putExtra("birthdayEntity", findBirthdayFor(calendarDays.get(CalendarActivity.this.day - 1)));
                activity.startActivity(intent);
            }
        });
        TextView scheduleBirthdayTextView = (TextView) findViewById(R.id.calendar_schedule_birthday_tv);
        if (findBirthdayFor(day) != null) {
            scheduleBirthday.setVisibility(View.VISIBLE);
            scheduleBirthdayTextView.setTextColor(Color.parseColor("#303030"));
            scheduleBirthdayTextView.setText(findBirthdayFor(day).getTitle());
        } else {
            scheduleBirthdayTextView.setTextColor(Color.parseColor("#b3b3b3"));
            scheduleBirthdayTextView.setText(R.string.no_birthday);
        }
    }


    private void showZangli(ZangLiItem data) {
        // Cleared first, so a null row leaves no festival text from the previous day.
        zangliPssd = "";
        if (data != null) {
            zangliPssd = data.getShengDan();
            zangliDateText.setText(data.getYearNote() + "  " + data.getMonthNote() + "\n" + data.getZodiacName() + "  " + data.getDayNote());
            // The fortune key is the day note with its run symbol removed and trimmed.
            String yiji = CalendarDateUtil.getDayFortuneMap().get(data.getDayNote().replace(CommonUtils.getStringRes(activity, R.string.run_symbol), "").trim());
            Logger.debug(TAG, "getEverydayZangli   " + data.getYearNote() + " -- " + data.getMonthNote() + " -- " + data.getZodiacName() + " -- " + data.getDayNote() + " -- " + zangliPssd);
            String day = data.getDayNote().trim();
            showYiJi(yiji.trim());
            String shengxiao = data.getZodiacName().trim();
            // Zodiac name plus day note is compared with three special keys, each remapped to
            // another lookup key; any other pair falls back to the plain day note.
            String goodDay = shengxiao + day;

            if (goodDay.equals(CommonUtils.getStringRes(activity, R.string.ten_eight))) {
                goodDay = CommonUtils.getStringRes(activity, R.string.thirty_one);
            } else if (goodDay.equals(CommonUtils.getStringRes(activity, R.string.eleven_eight))) {
                goodDay = CommonUtils.getStringRes(activity, R.string.thirty_two);
            } else if (goodDay.equals(CommonUtils.getStringRes(activity, R.string.twelve_twenty_five))) {
                goodDay = CommonUtils.getStringRes(activity, R.string.thirty_three);
            } else {
                goodDay = data.getDayNote();
            }

            // The lifa text is looked up with the run symbol stripped, the same way as the fortune
            // key.
            String lifa = lunarNameMap.get(goodDay.replace(CommonUtils.getStringRes(activity, R.string.run_symbol), "").trim());

            lifaContent.setText(lifa);

            // Builds the text offered for sharing from the year, month, zodiac and day notes, the
            // fortune, the note and the lifa text.
            shareContent = new StringBuilder();
            shareContent = shareContent.append(data.getYearNote() + " " + data.getMonthNote() + data.getZodiacName() + " " + data.getDayNote() + "  ")
                    .append(yiji.equals(CommonUtils.getStringRes(activity, R.string.calendar_ji_tv)) ? CommonUtils.getStringRes(activity, R.string.calendar_yi_xitou) : CommonUtils.getStringRes(activity, R.string.calendar_ji_xitou) + "  ")
                    .append(data.getNote() + "  ")
                    .append(CommonUtils.getStringRes(activity, R.string.lifa_blank) + lifa);
            Log.v(TAG, "shareContent" + shareContent);
            // A null or empty note hides the content block; any other note is shown in
            // zangli_content.
            if (data.getNote() == null) {
                zangliContentLayout.setVisibility(View.GONE);
            } else if (data.getNote() != null && data.getNote().equals("")) {
                zangliContentLayout.setVisibility(View.GONE);
            } else {
                zangliContentLayout.setVisibility(View.VISIBLE);
                TextView forShow = (TextView) findViewById(R.id.zangli_content);
                forShow.setText(data.getNote());
            }
        } else {
            zangliContentLayout.setVisibility(View.GONE);
        }
    }

    private void showDayDetail(final CalendarDay calendarDay) {

        // Schedules and birthdays are shown first; they use the date fields, not the row.
        showScheduleEntries(calendarDay);

        // The row id is an int of the form yyyymmdd, e.g. 20240305 splits into "2024", "03" and
        // "05".
        int solarDate = calendarDay.getId();
        String showYear = Integer.toString(solarDate).substring(0, 4);
        String showMonth = Integer.toString(solarDate).substring(4, 6);
        String showDay = Integer.toString(solarDate).substring(6, 8);
        lunarPssd = calendarDay.getFestival();
        Logger.info(TAG, "showYear = " + showYear + ",showMonth=" + showMonth + ",showDay=" + showDay + " lunarPssd" + lunarPssd + "zangliPssd" + zangliPssd);
        // zangliPssd here is whatever the last showZangli call set.
        updateBirthdayTitle(lunarPssd, zangliPssd);

        showFoPicture(Integer.toString(calendarDay.getLunarMonth()));

        TextView tvTodaySolarDate = (TextView) findViewById(R.id.today_solar_date);

        TextView solarTitle = (TextView) findViewById(R.id.solar_date_title);
        setBoldTitle(solarTitle);

        TextView lifaTitle = (TextView) findViewById(R.id.lifa_title);
        setBoldTitle(lifaTitle);

        tvTodaySolarDate.setText(showYear + "-" + LunarCalendar.twoDigits(Integer.parseInt(showMonth)) + "-" + LunarCalendar.twoDigits(Integer.parseInt(showDay)) + " " + CommonUtils.getStringRes(activity, R.string.week) + calendarDay.getWeekName());


        TextView lunarTitle = (TextView) findViewById(R.id.lunar_date_title);
        setBoldTitle(lunarTitle);

        String leap = "";
        // A nonzero leap flag puts the run text before the month name.
        if (calendarDay.getLeap() == 0) {
            leap = "";
        } else {
            leap = CommonUtils.getStringRes(activity, R.string.run);
        }
        TextView tvLunarDate = (TextView) findViewById(R.id.today_lunar_date);
        // The month name is looked up by lunarMonthNames[lunarMonth - 1] plus the month suffix, so
        // lunar month 1 uses index 0.
        String lydString = calendarDay.getLunarYearName() + CommonUtils.getStringRes(activity, R.string.year) + " " + leap + CalendarDateUtil.getMonthNameMap().get(LunarCalendar.lunarMonthNames[calendarDay.getLunarMonth() - 1] + CommonUtils.getStringRes(activity, R.string.month)) + " " + calendarDay.getLunarDayName();
        tvLunarDate.setText(lydString);

        TextView zangliTitle = (TextView) findViewById(R.id.zangli_title);
        setBoldTitle(zangliTitle);

        // Distance from the shown day to today, as text from LunarCalendar.
        setApartDays(dateUtil.getApartDays(Integer.parseInt(showYear), Integer.parseInt(showMonth), Integer.parseInt(showDay), todayYear, todayMonth, todayDay));


        showSelectedDate(Integer.parseInt(showYear), Integer.parseInt(showMonth), Integer.parseInt(showDay));

        HashMap<Integer, String> allyi = new HashMap<Integer, String>();
        HashMap<Integer, String> allji = new HashMap<Integer, String>();

        // Both full maps are queried on every call; the row's index strings are parsed to the
        // integer keys.
        allyi = calendarDbHelper.queryAllGoodItems(calendarDb);
        allji = calendarDbHelper.queryBadItems(calendarDb);

        String yi = allyi.get(Integer.parseInt(calendarDay.getGoodIndex()));
        // The stored lists are comma-separated; commas become spaces for display.
        yi = yi.replace(",", " ");
        String ji = allji.get(Integer.parseInt(calendarDay.getBadIndex()));
        ji = ji.replace(",", " ");
        showTextWithColor(R.id.calendar_everyday_yi, Color.RED, yi);
        showTextWithColor(R.id.calendar_everyday_ji, Color.BLACK, ji);

        TextView jieriTitle = (TextView) findViewById(R.id.jieri_title_everyday);
        setBoldTitle(jieriTitle);

        TextView jieqiTitle = (TextView) findViewById(R.id.jieqi_title_everyday);
        setBoldTitle(jieqiTitle);

        //根据日干支查询时辰干支
        int currentTime = LunarCalendar.hourToIndex(currentHour);
        int currentGan = LunarCalendar.ganIndex(calendarDay.getDayZhu().substring(0, 1));
        String time = LunarCalendar.hourGanZhi[currentTime][currentGan];

        TextView nianSuiToday = (TextView) findViewById(R.id.nian_sui_today);
        String nsContent = calendarDay.getYearZhu() + CommonUtils.getStringRes(activity, R.string.year) + " " + calendarDay.getMonthZhu() + CommonUtils.getStringRes(activity, R.string.month) + " " + calendarDay.getDayZhu() + CommonUtils.getStringRes(activity, R.string.day) + " " + time;
        nianSuiToday.setText(nsContent);

        TextView wuXingContent = (TextView) findViewById(R.id.wuxing_content);
        wuXingContent.setText(calendarDay.getWxDay() + calendarDay.getErShiBaXingSu() + calendarDay.getShierJianXing());

        TextView chongContent = (TextView) findViewById(R.id.chong_content);
        chongContent.setText(CommonUtils.getStringRes(activity, R.string.calendar_chong) + calendarDay.getChongAnimal());

        // With both parts empty the text is just " ", length 1, which is what the branches below
        // test for.
        String jieqi = calendarDay.getJieQi() + " " + calendarDay.getJieQiTime();
        TextView tvJieQi = (TextView) findViewById(R.id.jieqi_content_everyday);
        TextView tvJieRi = (TextView) findViewById(R.id.jieri_content_everyday);

        LinearLayout jieqiLayout = (LinearLayout) findViewById(R.id.jieqi_layout);
        LinearLayout jieriLayout = (LinearLayout) findViewById(R.id.jieri_layout);
        // Solar and lunar holidays are joined, so an empty result means neither exists.
        String jieri = calendarDay.getGregorianHoliday() + calendarDay.getLunarHoliday();

        // The four branches show the term and holiday blocks only when each has text.
        if (jieqi.length() > 1 && jieri.length() > 0) {
            jieqiLayout.setVisibility(View.VISIBLE);
            jieriLayout.setVisibility(View.VISIBLE);

            tvJieQi.setText(jieqi);
            tvJieRi.setText(jieri);
        } else if (jieqi.length() > 1 && jieri.length() == 0) {
            jieqiLayout.setVisibility(View.VISIBLE);
            jieriLayout.setVisibility(View.GONE);

            tvJieQi.setText(jieqi);
        } else if (jieqi.length() == 1 && jieri.length() > 0) {
            jieqiLayout.setVisibility(View.GONE);
            jieriLayout.setVisibility(View.VISIBLE);

            tvJieRi.setText(jieri);
        } else {
            jieqiLayout.setVisibility(View.GONE);
            jieriLayout.setVisibility(View.GONE);
        }

        TextView shengDanTitle = (TextView) findViewById(R.id.shengdan_title);
        setBoldTitle(shengDanTitle);

        // The lucky-hour pattern is keyed by the trimmed day pillar; it feeds the wealth and joy
        // list and the two hour lines.
        String luckTime = CalendarDateUtil.getGanzhiPatterns().get(calendarDay.getDayZhu().trim());
        setupCaixiList(luckTime, currentGan);

        if (luckTime.length() > 0) {
            // lucks[0] feeds the lucky line and lucks[1] the unlucky line; List.toString gives
            // "[A, B]", and removing commas and brackets leaves "A B".
            List[] lucks = CalendarDateUtil.splitBranchesByFlag(luckTime);
            showColoredText(R.id.ji_list_content, CommonUtils.getStringRes(activity, R.string.calendar_jishi) + lucks[0].toString().replace(",", "").replace("[", "").replace("]", ""));
            showColoredText(R.id.xiong_list_content, CommonUtils.getStringRes(activity, R.string.calendar_xiongshi) + lucks[1].toString().replace(",", "").replace("[", "").replace("]", ""));
        }
    }

    private void showYiJi(String yiji) {
        ImageView mImageView = (ImageView) findViewById(R.id.zangli_yiji);
        Logger.debug(TAG, "yijiyiji" + yiji);
        // The xiong value shows the ji picture and hides the two jianzhijia views; any other value
        // shows the yi picture and both views.
        if (yiji.equals(CommonUtils.getStringRes(activity, R.string.calendar_xiong_tv))) {
            mImageView.setImageResource(R.drawable.zangli_xi_tou_ji_image);
            findViewById(R.id.jianzhijia_position).setVisibility(View.GONE);
            findViewById(R.id.jianzhijia_text).setVisibility(View.GONE);
        } else {
            mImageView.setImageResource(R.drawable.zangli_xi_tou_yi_image);
            findViewById(R.id.jianzhijia_position).setVisibility(View.VISIBLE);
            findViewById(R.id.jianzhijia_text).setVisibility(View.VISIBLE);
        }
    }

    public void setBoldTitle(TextView tv) {
        // Fake bold draws the text bolder without needing a bold font.
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(true);
    }

    //根据时辰定义颜色
    private void showColoredText(int detailId, String text) {
        TextView detailView = (TextView) findViewById(detailId);


        // The name of the present hour is highlighted in the text.
        String time = CalendarDateUtil.getShichen(currentHour);
        detailView.setText(highlightText(time, text));
    }

    private SpannableStringBuilder highlightText(String patten, String text) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Only the first match is colored, and only one character long; a match at position 0, or
        // none, leaves the text plain.
        int index = text.indexOf(patten);
        if (index > 0) {
            style.setSpan(new ForegroundColorSpan(Color.RED), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    private void showSelectedDate(int year, int month, int day) {
        TextView tvDate = (TextView) findViewById(R.id.date_picker);
        // Written without padding, e.g. 2024-3-5, unlike the padded today_solar_date text.
        tvDate.setText(Integer.toString(year) + "-" + Integer.toString(month) + "-" + Integer.toString(day));
    }

    private void setApartDays(String foundDay) {
        TextView apartDayTv = (TextView) findViewById(R.id.apart_days);
        apartDayTv.setText("");
        apartDayTv.setText(foundDay);
    }

    private void showTextWithColor(int detailId, int color, String text) {
        TextView detailView = (TextView) findViewById(detailId);
        detailView.setText(text);
        // 14 sp, wrapping to at most two lines of about eight ems each.
        detailView.setTextColor(color);
        detailView.setTextSize(14);
        detailView.setSingleLine(false);
        detailView.setMaxEms(8);
        detailView.setMaxLines(2);
    }

    private void setupCaixiList(String shenghuo, int dayGan) {

        // The row follows the stem of the day shown: its index modulo 5, one of the five
        // xiCaiDirections rows.
        int everyday = dayGan % 5;
        // Hour labels come from the xicaiTime array; column 0 of the row gives the joy list and
        // column 1 the wealth list, both comma-separated.
        List timestr = Arrays.asList(getResources().getStringArray(R.array.xicaiTime));
        String xiAngle = LunarCalendar.xiCaiDirections[everyday][0];
        String xiOrientation = LunarCalendar.xiCaiDirections[everyday][1];

        List xilist = Arrays.asList(xiAngle.split(","));
        List caiAngle = Arrays.asList(xiOrientation.split(","));
        // The lucky-hour pattern is split the same way and becomes the adapter's last list.
        List xinli = Arrays.asList(shenghuo.split(","));

        caixiAdapter = new FortuneListAdapter(activity, timestr, caiAngle, xilist, xinli);
        caixiList.setAdapter(caixiAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The date and hour are refreshed each time the screen returns, e.g. after midnight.
        initTodayTime();
        // When BirthdayUtil reports a schedule change, the calendar is redrawn at the shown month
        // (zero-based) and the label painter is installed again.
        if (BirthdayUtil.consumeScheduleChanged(activity) == true) {
            cv.ShowBydateChanged(year, month - 1, day);
            initLabelDrawListener();
        }
    }


    private void setFirstShowHeight(int contentHeight) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.first_show);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // first_show takes the exact height of the content area under the title bar.
        params.height = contentHeight;
        layout.setLayoutParams(params);
    }
}
