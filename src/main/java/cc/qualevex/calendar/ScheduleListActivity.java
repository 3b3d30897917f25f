/*
 * Shows scheduled items as an expandable list grouped by day, seven days at a time, with
 * pull-to-refresh at both ends. The week starts from an end time worked out from the date in the
 * title bar: the today label means today at 23:59, otherwise the title's yyyy-MM-dd text at 23:59.
 * loadWeek turns that time into seven day maps and replaces, prepends or appends them to
 * scheduleItems depending on two pending flags, then hands the list to the adapter and expands
 * every group. onCreate must run initData, bindViews and then loadData, because loadWeek needs the
 * views bindViews finds. The schedule editor, date picker and refresh listeners work through the
 * package-visible fields.
 */
package cc.qualevex.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragmentActivity;
import cc.qualevex.calendar.adapter.ScheduleExpListAdapter;
import cc.qualevex.calendar.data.ScheduleQuery;
import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.calendar.widget.SelectScheduleTime;
import cc.qualevex.library.utils.CommonUtils;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日程列表
 */
public class ScheduleListActivity extends BaseFragmentActivity {
    private static final String TAG = "ScheduleListActivity";

    /**
     * Set to this activity in onCreate before the other setup steps use it.
     */
    Context context;
    // 标题
    TextView titleView;
    // 列表
    ExpandableListView scheduleList;
    // 列表适配器
    private ScheduleExpListAdapter adapter;
    // 数据源
    PullToRefreshExpandableListView pullRefreshList;
    /**
     * Holds one map per day group, each with startYear, startMonth, startDay, weekDay and nowTime;
     * the adapter gets this same list.
     */
    List<Map<String, String>> scheduleItems;


    // 数据库
    private ScheduleQuery dbManager;
    /**
     * Readable database opened from the query helper; closed in onDestroy before the helper.
     */
    private SQLiteDatabase database;


    int pendingMode = 0;
    private long nowSeconds;
    /**
     * startYear, startMonth and startDay are overwritten for each day in loadWeek, so after it
     * runs they hold the seventh day; selectedDay, -1 by default, is passed to the adapter's
     * setType.
     */
    int startYear, startMonth, startDay, selectedDay = -1;
    // 搜索选择对话框
    SelectScheduleTime timePicker;

    /**
     * Passed as the last argument when the date wheel is set up.
     */
    private int wheelIndex = 0;

    /**
     * Reused scratch list for the seven days being built; its maps are copied into scheduleItems
     * before it is cleared again.
     */
    private List<Map<String, String>> weekList;
    /**
     * One-shot flags set by a caller before loadWeek; each is cleared once its rows are added.
     */
    boolean appendPending, prependPending;
    /**
     * computeEndTime sets all three to the same value.
     */
    long endMillis = 0, baseEndMillis = 0, selectedEndMillis = 0;
    /**
     * Read once in initData from a string array resource.
     */
    String[] scheduleTypes;

    // 【选择日期栏】
    View popupView;
    /**
     * Its text is both the shown date and the input for computeEndTime and showTimePicker.
     */
    TextView timeTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.schedule_listview_frame);

        context = this;
        // Opens the database before bindViews and loadData need it.
        initData();
        bindViews();
        // Runs last, because computeEndTime reads the title view that bindViews initialises.
        loadData();
    }

    private void initData() {
        dbManager = new ScheduleQuery(context);
        database = dbManager.getDbHelper().getReadableDatabase();
        titleView = (TextView) findViewById(R.id.title);
        scheduleTypes = getResources().getStringArray(R.array.sch_type);
    }

    private void loadData() {
        // A fresh list replaces any earlier one, so loadWeek's clear-and-add path starts from
        // nothing.
        scheduleItems = new ArrayList<>();
        scheduleItems.clear();

        // 获取当天结束时间
        computeEndTime();
        // 以结束时间为基准加载向前的数据
        loadWeek(endMillis);

    }

    /**
     * Rebuilds the week each time the screen returns, so a title changed in onActivityResult is
     * applied here.
     */
    @Override
    protected void onResume() {
        // 获取当天结束时间
        computeEndTime();
        // 以结束时间为基准加载向前的数据
        loadWeek(endMillis);

        super.onResume();
    }

    /**
     * Builds seven consecutive day maps starting at startTime and merges them into scheduleItems.
     */
    void loadWeek(long startTime) {
        boolean animate = true;
        // The pattern gives e.g. "03月05日 14:20" for the last-updated label.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        String label = dateFormat.format(new Date(System.currentTimeMillis()));
        pullRefreshList.setLastUpdatedLabel(label); // 更新刷新时间

        // The list is created once and cleared on later calls, so no old days stay in it.
        if (weekList == null) {
            weekList = new ArrayList<Map<String, String>>();
        } else {
            weekList.clear();
        }
        // 24 * 3600 * 1000 = 86,400,000 ms, which fits in int. Because the variable is long, i *
        // dayMillis is computed in long.
        long dayMillis = 24 * 3600 * 1000;
        for (int i = 0; i < 7; i++) {
            // Day i is startTime plus i days, e.g. i=3 adds 259,200,000 ms; starting from 23:59
            // keeps each step on the same clock time.
            long deltaDayTime = startTime + i * dayMillis;
            Date date = new Date(deltaDayTime);
            // Stored in seconds, e.g. 1,700,000,000,000 ms becomes 1,700,000,000.
            nowSeconds = deltaDayTime / 1000;
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            startYear = cal.get(Calendar.YEAR);
            // Calendar months are zero-based, so 1 is added to store the usual month number.
            startMonth = cal.get(Calendar.MONTH) + 1;
            startDay = cal.get(Calendar.DATE);
            LunarCalendar lCal = new LunarCalendar();
            String lWeekDay = lCal.getWeekdayName(startYear, startMonth, startDay);
            Map<String, String> daiban = new HashMap<String, String>();
            daiban.put("startYear", String.valueOf(startYear));
            daiban.put("startMonth", String.valueOf(startMonth));
            daiban.put("startDay", String.valueOf(startDay));
            daiban.put("weekDay", lWeekDay);
            daiban.put("nowTime", String.valueOf(nowSeconds));
            weekList.add(daiban);
        }
        // With neither flag set, the week replaces the whole list.
        if (!prependPending && !appendPending) {
            scheduleItems.clear();
            scheduleItems.addAll(weekList);
        }
        // Prepending puts the new week at the front, before the days already shown.
        if (prependPending) {
            scheduleItems.addAll(0, weekList);
            prependPending = false;
        }
        // Appending adds the week after the loaded days and turns off the jump to the top.
        if (appendPending) {
            scheduleItems.addAll(weekList);
            appendPending = false;
            animate = false;
        }
        // The adapter is created on the first call only; later calls update its data and notify
        // it.
        if (adapter == null) {
            // 日程列表
            adapter = new ScheduleExpListAdapter(dbManager, database, context);
            adapter.setType(selectedDay);
            adapter.setData(scheduleItems);
            scheduleList.setAdapter(adapter);
        } else {
            adapter.setType(selectedDay);
            adapter.setData(scheduleItems);
            adapter.notifyDataSetChanged();
        }

        // Runs after the adapter has the data, so every group index exists.
        expandAll(scheduleItems); // 加载item时都展开

        // Ends the pull indicator whichever end started it.
        pullRefreshList.onRefreshComplete();
        if (animate) {
            scheduleList.smoothScrollToPosition(0);
        }
    }


    /**
     * Finds the header buttons, list, popup and date picker and attaches their listeners;
     * setupList runs here so the list exists before loadData.
     */
    private void bindViews() {

        // 返回按钮
        Button btnClose = (Button) findViewById(R.id.back);
        btnClose.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(new ScheduleListCloseListener(this));

        // 添加按钮
        ImageView btnAdd = (ImageView) findViewById(R.id.calendar_edit_add_btn);
        btnAdd.setOnClickListener(new ScheduleListNavListener(this));

        // 选择查看按钮
        ImageView btnCandar = (ImageView) findViewById(R.id.calendar_edit_query);
        btnCandar.setOnClickListener(new ScheduleListDatePickListener(this));

        setupList();

        popupView = findViewById(R.id.fl_popup);
        popupView.setOnClickListener(new ScheduleListHideSearchListener(this));

        // 选择日期（搜索）
        timePicker = (SelectScheduleTime) findViewById(R.id.choose_time);

        timeTitleView = (TextView) findViewById(R.id.tv_title_time);
        // The today label set here is the default that computeEndTime and showTimePicker check
        // for.
        timeTitleView.setText(CommonUtils.getStringRes(context, R.string.schedule_today));
        findViewById(R.id.ll_select_time).setOnClickListener(new ScheduleListShowSearchListener(this));

    }

    /**
     * Works out the end of the day shown in the title and stores it in all three end-time fields.
     */
    final void computeEndTime() {
        String timeText = timeTitleView.getText().toString();
        // A title equal to the today label means today; any other title is parsed as a date.
        if (CommonUtils.getStringRes(context, R.string.schedule_today).equals(timeText)) {
            // 搜索栏为"今天"
            long nowMillis = System.currentTimeMillis();
            SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
            String nowDate = sdfr.format(new Date(nowMillis));
            nowDate += " 23:59";
            SimpleDateFormat dfr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date nowTime = dfr.parse(nowDate);
                endMillis = nowTime.getTime();
                baseEndMillis = endMillis;
                selectedEndMillis = endMillis;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // 搜索栏为具体日期

            timeText += " 23:59";
            SimpleDateFormat dfr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date nowTime = dfr.parse(timeText);
                endMillis = nowTime.getTime();
                baseEndMillis = endMillis;
                selectedEndMillis = endMillis;
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Opens the date wheel at the title's date, falling back to the current time when the title is
     * the today label or cannot be parsed.
     */
    final void showTimePicker() {
        String timeText = timeTitleView.getText().toString();

        Calendar cal = Calendar.getInstance();
        // 获取以搜索选中为准的年月日
        Date date = new Date();
        if (CommonUtils.getStringRes(context, R.string.schedule_today).equals(timeText)) {
            date = new Date(System.currentTimeMillis());
        } else {
            SimpleDateFormat dfr = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = dfr.parse(timeText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        cal.setTime(date);
        int nowYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added before passing it to the wheel.
        int nowMonth = 1 + cal.get(Calendar.MONTH);
        int nowDay = cal.get(Calendar.DATE);

        this.timePicker.initWholeWheel(this, 0, nowYear, nowMonth, nowDay, -1, -1, wheelIndex);
        timePicker.setVisibility(View.VISIBLE);
        timePicker.setFocusable(true);
        timePicker.setFocusableInTouchMode(true);
        timePicker.requestFocus();
        timePicker.requestFocusFromTouch();

        // The surrounding area gets a listener set here each time the picker opens.
        findViewById(R.id.end_fl_popup).setOnClickListener(new ScheduleListHideListListener(this));

        // 消费事件
        timePicker.setOnTouchListener(new ScheduleListTouchBlocker(this));

        // The picked date goes to the select listener, which works through this activity's fields.
        timePicker.setTimePickerListener(new ScheduleListDateSelectListener(this));
    }

    /**
     * 设置日程列表
     */
    private void setupList() {

        // 初始化下拉上拉刷新
        pullRefreshList = (PullToRefreshExpandableListView) findViewById(R.id.calendar_remind_alllist);

        // BOTH enables both the top pull and the bottom pull, each reported to the refresh
        // listener.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // The (true, false) proxy changes only the top labels; the (false, true) proxy below
        // changes only the bottom ones.
        ILoadingLayout startLabels = pullRefreshList.getLoadingLayoutProxy(true, false);
        Resources resources = getResources();
        startLabels.setPullLabel(resources.getString(R.string.daiban_pull_down_refresh));// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel(resources.getString(R.string.daiban_refreshing));// 刷新时
        startLabels.setReleaseLabel(resources.getString(R.string.daiban_pull_up_load));// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = pullRefreshList.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(resources.getString(R.string.daiban_pull_up_refresh));// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel(resources.getString(R.string.daiban_refreshing));// 刷新时
        endLabels.setReleaseLabel(resources.getString(R.string.daiban_pull_up_load));// 上拉达到一定距离时，显示的提示

        // The inner ExpandableListView is what gets the adapter and group settings below.
        scheduleList = pullRefreshList.getRefreshableView();
        scheduleList.setChildDivider(getResources().getDrawable(R.color.schedule_devider)); // 设置分割线
        scheduleList.setDivider(null);
        scheduleList.setCacheColorHint(0);
        scheduleList.setFadingEdgeLength(0);
        scheduleList.setDividerHeight(CommonUtils.dipToPx(this, 1.0F)); // Y方向的空白
        scheduleList.setGroupIndicator(null); // 去掉默认指示符；若设置为0，或者文字左边仍有空白

        // Group clicks go to this listener, which handles them in place of the list's default
        // collapse.
        scheduleList.setOnGroupClickListener(new ScheduleListGroupClickBlocker(this));
        scheduleList.setVerticalScrollBarEnabled(false); // 滚动条不可见

        // Pull events go to this listener, which works through this activity's fields.
        pullRefreshList.setOnRefreshListener(new ScheduleListRefreshListener(this));

    }

    /**
     * Expands every group by index, so groupList must match the adapter's group order.
     */
    private void expandAll(List<Map<String, String>> groupList) {
        // expand list view
        for (int i = 0; i < groupList.size(); i++) {
            scheduleList.expandGroup(i);
        }
    }

    /**
     * Opens the schedule editor for a new item of the given type; dates and ID are "0" and request
     * code 2 matches onActivityResult.
     */
    void startAddSchedule(int type) {
        Intent intent = new Intent();
        intent.setClass(context, ScheduleEditActivity.class);
        intent.putExtra("scheduleType", Integer.toString(type));
        intent.putExtra("sYear", "0");
        intent.putExtra("sMonth", "0");
        intent.putExtra("sDay", "0");
        intent.putExtra("scheduleID", "0");
        startActivityForResult(intent, 2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press finishes; repeats from a held key fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 日程编辑页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 2 for request 2 updates the title; data must carry a startTime of
        // at least 11 characters, or substring throws.
        if (2 == requestCode && 2 == resultCode) {
            if (data != null) {
                String startTime = data.getStringExtra("startTime");
                // The first 11 characters become the title; onResume then runs computeEndTime on
                // it, which appends " 23:59".
                String calender = startTime.substring(0, 11); // 获取时间的年月日
                timeTitleView.setText(calender);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The database is closed before its helper, then the base class is destroyed.
        database.close();
        dbManager.close();
        super.onDestroy();
    }
}
