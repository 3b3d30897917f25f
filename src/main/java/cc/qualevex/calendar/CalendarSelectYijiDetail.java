/*
 * Shows the days of one selected category between a start and an end month as an expandable list
 * with one expanded group per month, reading from two local SQLite databases. onCreate reads the
 * category and the numeric year and month extras, sets the title, wires the pull-to-refresh list
 * and then calls populateList. populateList picks a date range, runs the query for the category
 * and groups the result by month. The first three category names query the whole range at once,
 * while every other category is walked month by month with currentYear and currentMonth as the
 * cursor, skipping empty months until the end month is passed. Groups accumulate in one list that
 * is shared with the adapter.
 */
package cc.qualevex.calendar;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.calendar.data.CalendarDao;
import cc.qualevex.calendar.data.CalendarDay;
import cc.qualevex.calendar.data.CalendarDayComparator;
import cc.qualevex.calendar.data.CalendarGroup;
import cc.qualevex.calendar.data.ZangLiDao;
import cc.qualevex.calendar.data2.CalendarDateUtil;
import cc.qualevex.calendar.widget.adapter.YijiExpandableAdapter;
import cc.qualevex.library.utils.CommonUtils;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeSet;

public class CalendarSelectYijiDetail extends BaseActivity {

    private static final String TAG = CalendarSelectYijiDetail.class.getSimpleName();
    private ExpandableListView expandableListView;
    private ArrayList<CalendarGroup> groups;
    private Context context;
    private ZangLiDao yijiHelper;
    private SQLiteDatabase yijiDb;
    private CalendarDao dayHelper;
    private SQLiteDatabase dayDb;
    private String[] typeNames;
    private String type;
    private String startDate;
    private String endDate;
    private YijiExpandableAdapter adapter;
    private int startYear;
    private int startMonth;
    private int currentYear;
    private int currentMonth;
    private int endYear;
    private int endMonth;
    private String[] yijiMonthNames;
    private ArrayList<CalendarDay> calendarEntries;
    private ArrayList<CalendarDay> extraEntries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_select_yi_ji_show_detail);
        // The order matters: initTitle reads the type set by initData, and populateList needs the
        // views found by initListView.
        initData();
        initTitle();
        initListView();
        populateList();
    }

    private void initData() {
        context = this;
        yijiMonthNames = context.getResources().getStringArray(R.array.selectyijimonth);
        typeNames = context.getResources().getStringArray(R.array.selectyiji);
        yijiHelper = new ZangLiDao(context);
        yijiDb = yijiHelper.getDbHelper().getReadableDatabase();

        dayHelper = new CalendarDao(context);
        dayDb = dayHelper.getDbHelper().getReadableDatabase();

        groups = new ArrayList<>();
        calendarEntries = new ArrayList<>();
        extraEntries = new ArrayList<>();

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Each bound extra must be a decimal integer string; a missing or non-numeric extra makes
        // parseInt throw NumberFormatException out of onCreate.
        startYear = Integer.parseInt(intent.getStringExtra("startYear"));
        startMonth = Integer.parseInt(intent.getStringExtra("startMonth"));
        endYear = Integer.parseInt(intent.getStringExtra("endYear"));
        endMonth = Integer.parseInt(intent.getStringExtra("endMonth"));
    }

    private void initTitle() {
        Button reloadButton = (Button) findViewById(R.id.title_right);
        reloadButton.setVisibility(View.INVISIBLE);
        Button backButton = (Button) findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new YijiDetailCloseListener(this));
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setVisibility(View.VISIBLE);
        // The three categories matched here show their name alone as the title; any other category
        // gets the goodDay string appended.
        if (type.equals(getResourceString(R.string.shengdan)) ||
                type.equals(getResourceString(R.string.jieri_title)) ||
                type.equals(getResourceString(R.string.jieqi_title))) {
            textView.setText(type);
        } else {
            textView.setText(type + getResourceString(R.string.goodDay));
        }
    }

    private String getResourceString(int id) {
        return getResources().getString(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both helpers and both readable databases opened in initData are closed here, so no query
        // may run after destruction.
        yijiHelper.close();
        dayHelper.close();
        yijiDb.close();
        dayDb.close();
    }

    final void populateList() {
        // Month-by-month categories start from the first month, because advanceMonth sets the
        // cursor on its first call; the others take the full intent range in one query.
        if (isPeriodType()) {
            advanceMonth();
        } else {
            computeRangeFromIntent();
        }
        loadEntries(type);
        buildMonthGroups(calendarEntries);
        // Keeps stepping while the current month produced no groups, so the list opens at the
        // first month with results; the "0" sentinel from advanceMonth ends the scan once the end
        // month is passed. Example: start 2023/11, end 2024/1, entries only in January, so
        // November and December yield nothing and January fills groups.
        while (groups.size() == 0 && isPeriodType() && !"0".equals(startDate)) {
            advanceMonth();
            loadEntries(type);
            buildMonthGroups(calendarEntries);
        }

        if (groups.size() == 0) {
            pullToRefreshList.setVisibility(View.GONE);
            findViewById(R.id.show_no_data).setVisibility(View.VISIBLE);
        } else {
            pullToRefreshList.setVisibility(View.VISIBLE);
            findViewById(R.id.show_no_data).setVisibility(View.GONE);

            // groups is never cleared in this class, so later calls append month groups to the
            // same list the adapter already holds, and a change notification is enough.
            if (adapter == null) {
                adapter = new YijiExpandableAdapter(this, groups, type);
                expandableListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Every group is expanded, including groups kept from earlier calls.
            expandAllGroups(groups);
        }
    }

    private void loadEntries(String type) {
        // The position in typeNames decides the query. Index 0 also fills extraEntries from the
        // second database, 1 and 2 use dedicated day queries, 3 through 7 pass the category name
        // itself as a filter, and 8 reads summaries. For any other index extraEntries keeps the
        // empty list from initData, and a type matching none leaves calendarEntries as it was.
        if (type.equals(typeNames[0])) {
            HashMap<Integer, String> festivalDbMap = dayHelper.queryPushaNames(dayDb);
            calendarEntries = dayHelper.queryDaysWithPusha(dayDb, startDate, endDate, festivalDbMap);
            extraEntries = yijiHelper.queryShengDan(yijiDb, startDate, endDate);
        } else if (type.equals(typeNames[1])) {
            calendarEntries = dayHelper.queryJieQiDays(dayDb, startDate, endDate);
        } else if (type.equals(typeNames[2])) {
            calendarEntries = dayHelper.queryHolidayDays(dayDb, startDate, endDate);
        } else if (type.equals(typeNames[3]) || type.equals(typeNames[4]) ||
                type.equals(typeNames[5]) || type.equals(typeNames[6]) ||
                type.equals(typeNames[7])) {
            calendarEntries = dayHelper.queryDaysByGood(dayDb, type, startDate, endDate);
        } else if (type.equals(typeNames[8])) {
            calendarEntries = yijiHelper.querySummaries(yijiDb, startDate, endDate);
        }
    }

    final boolean isPeriodType() {
        // True for every category except the first three names, which are the ones queried over
        // the whole range at once.
        return !type.equals(typeNames[0]) && !type.equals(typeNames[1]) && !type.equals(typeNames[2]);
    }

    PullToRefreshExpandableListView pullToRefreshList;

    private void initListView() {
        pullToRefreshList = (PullToRefreshExpandableListView) findViewById(R.id.listViewLayout);
        // Only pulling from the end of the list triggers a refresh.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ILoadingLayout loadingLayoutProxy = pullToRefreshList.getLoadingLayoutProxy(true, false);
        loadingLayoutProxy.setPullLabel(getResourceString(R.string.refresh));
        loadingLayoutProxy.setRefreshingLabel(getResourceString(R.string.loading_refresh));
        loadingLayoutProxy.setReleaseLabel(getResourceString(R.string.loosen_refresh));
        expandableListView = pullToRefreshList.getRefreshableView();
        expandableListView.setFadingEdgeLength(0);
        expandableListView.setOnGroupClickListener(new ConsumeGroupClickListener(this));
        expandableListView.setVerticalScrollBarEnabled(false);
        pullToRefreshList.setOnRefreshListener(new YijiDetailRefreshListener(this));
    }

    private void computeRangeFromIntent() {
        // Non-stepping categories query a single span, from the start month to the end month taken
        // from the intent.
        startDate = CalendarDateUtil.buildDateString(startYear, startMonth);
        endDate = CalendarDateUtil.buildDateStringWithDay(endYear, endMonth);
    }

    // Moves the query range forward one month per call; "0" marks that the end month was passed.
    private void advanceMonth() {
        // currentYear stays 0 until the first call, so 0 marks an unset cursor; the first call
        // only loads the start month without advancing.
        if (currentYear == 0) {
            currentYear = startYear;
            currentMonth = startMonth;

            startDate = CalendarDateUtil.buildDateString(currentYear, currentMonth);
            endDate = CalendarDateUtil.buildDateStringWithDay(currentYear, currentMonth);
        } else {
            if (hasMonthAfter(currentYear, currentMonth)) {
                // Month 12 plus one wraps to 0 under % 13, which is turned into January of the
                // next year: 2023/12 becomes 2024/1, while 11 simply becomes 12.
                currentMonth = (currentMonth + 1) % 13;
                if (currentMonth == 0) {
                    currentMonth = 1;
                    currentYear++;
                }
            } else {
                // Both bounds become "0" and the cursor is left unchanged, which populateList
                // reads as the end of the scan.
                startDate = "0";
                endDate = "0";
                return;
            }
            startDate = CalendarDateUtil.buildDateString(currentYear, currentMonth);
            endDate = CalendarDateUtil.buildDateStringWithDay(currentYear, currentMonth);
        }
    }

    private boolean hasMonthAfter(int year, int month) {
        // Positive only when the end month lies after the given month, counted in whole months:
        // end 2024/2 from 2023/12 gives 1*12 + (2-12) = 2, so the cursor may move; from 2024/2 it
        // gives 0, so it may not.
        return (endYear - year) * 12 + (endMonth - month) > 0;
    }

    private void expandAllGroups(ArrayList<CalendarGroup> groups) {
        for (int i = 0; i < groups.size(); ++i) {
            expandableListView.expandGroup(i);
        }
    }

    private ArrayList<String> buildMonthGroups(ArrayList<CalendarDay> entries) {
        // The key is the first six digits of each entry id, read below as four year digits and a
        // two-digit month. The TreeSet drops duplicates and sorts keys ascending, so groups come
        // out in month order. Ids shorter than six digits make substring throw.
        TreeSet<String> months = new TreeSet();
        for (CalendarDay entry : entries) {
            months.add(Integer.toString(entry.getId()).substring(0, 6));
        }

        ArrayList<String> zangliEntrys = new ArrayList<>(months);
        ArrayList<String> groupNames = new ArrayList<>();
        for (String month : zangliEntrys) {
            // The month digits pick the label by position, so "05" reads yijiMonthNames[4].
            groupNames.add(month.substring(0, 4) + CommonUtils.getStringRes(context, R.string.year) + yijiMonthNames[Integer.parseInt(month.substring(4, 6)) - 1]);
        }

        for (String month : months) {
            CalendarGroup group = new CalendarGroup();
            ArrayList<CalendarDay> days = new ArrayList<>();
            for (CalendarDay entry : entries) {
                if (month.equals(Integer.toString(entry.getId()).substring(0, 6))) {
                    // Copies of main entries are tagged "0" and copies of extraEntries "1" in the
                    // last argument. Extra entries only join months already present among the main
                    // entries, since the keys come from entries alone.
                    days.add(new CalendarDay(entry.getId(), entry.getLunarId(), entry.getLeap(), entry.getFestival(), "0"));
                }
            }
            for (CalendarDay entry : extraEntries) {
                if (month.equals(Integer.toString(entry.getId()).substring(0, 6))) {
                    days.add(new CalendarDay(entry.getId(), entry.getLunarId(), entry.getLeap(), entry.getFestival(), "1"));
                }
            }
            String name = month.substring(0, 4) + CommonUtils.getStringRes(context, R.string.year) + yijiMonthNames[Integer.parseInt(month.substring(4, 6)) - 1];
            group = new CalendarGroup(name, days);
            groups.add(group);
            // Re-sorts the days of every group added so far with CalendarDayComparator, so a
            // month's main and extra days are ordered together.
            for (int i = 0; i < groups.size(); i++) {
                Collections.sort(groups.get(i).getDays(), new CalendarDayComparator());
            }
        }
        // Returns the month labels in key order; the groups themselves go into the groups field.
        return groupNames;
    }
}
