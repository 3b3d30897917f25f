/*
 * Shows a calendar month by flipping between two month grids. The grid that is off screen is
 * filled with the target month's days, then slides in while the visible grid slides out. The
 * LunarCalendar field is the cursor month, which showMonthView moves by the requested offset.
 * todayOfDate is computed once at construction and goes into every month query, together with the
 * database and DAO. Only the three-argument constructor supplies those two; the other constructors
 * pass nulls to the query.
 */
package cc.qualevex.calendar.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

import cc.qualevex.calendar.animation.AnimationFactory;
import cc.qualevex.calendar.data.CalendarDao;
import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarView extends ViewFlipper {
    private static String TAG = CalendarView.class.getSimpleName();
    public static final int DIRECTION_HORIZONTAL = 0;
    public static final int DIRECTION_VERTICAL = 1;
    public static final int SHOW_CURT_MONTH = 0;
    public static final int SHOW_NEXT_MONTH = 1;
    public static final int SHOW_PREV_MONTH = -1;
    protected Animation inLeft;
    protected Animation inRight;
    protected CalendarViewMonth nextMonth;
    protected Animation outLeft;
    protected Animation outRight;
    protected CalendarViewMonth prevMonth;
    protected LunarCalendar chineseCalendar;
    
    /**
     * Assigned only in initResource, so every later month query receives the date that was current
     * when the view was built.
     */
    protected HashMap<String, Integer> todayOfDate;
    private SQLiteDatabase db;
    private CalendarDao calendarSQLiteQuery;
    private Context mContext;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initResource(attrs);
    }

    public CalendarView(Context context) {
        super(context);
        mContext = context;
        initResource(null);
    }
    
    public CalendarView(Context context, SQLiteDatabase db, CalendarDao calendarSQLiteQuery) {
        super(context);
        mContext = context;
        // Stored before initResource runs, so the first month query already receives them.
        this.db = db;
        this.calendarSQLiteQuery = calendarSQLiteQuery;
        initResource(null);
    }

    protected void initResource(AttributeSet attrs) {
        inLeft = AnimationFactory.createSlideInFromLeft();
        inRight = AnimationFactory.createSlideInFromRight();
        outLeft = AnimationFactory.createSlideOutToLeft();
        outRight = AnimationFactory.createSlideOutToRight();

        chineseCalendar = new LunarCalendar();
        int y = chineseCalendar.get(Calendar.YEAR);
        int m = chineseCalendar.get(Calendar.MONTH);
        int d = chineseCalendar.get(Calendar.DAY_OF_MONTH);
        todayOfDate = chineseCalendar.getDateMap(y, m, d);
        // Called with the month one higher than the value Calendar.MONTH returned, and with day 1;
        // the result goes to both grids as their weekDay.
        int weekDay = chineseCalendar.getWeekday(y, m + 1, 1);
        ArrayList<HashMap<String, String>> list = chineseCalendar.getMonthDays(db, calendarSQLiteQuery, y, m, todayOfDate);

        // Both grids start from the same list, so whichever child the flipper shows first, the
        // current month is on screen.
        prevMonth = CalendarViewMonth.createCalendarViewMonth(getContext(), list, weekDay, y, m);
        nextMonth = CalendarViewMonth.createCalendarViewMonth(getContext(), list, weekDay, y, m);

        addView(prevMonth);
        addView(nextMonth);
    }

    /**
     * Each setter in this group sets the listener on both grids, because navigation alternates
     * which child is displayed.
     */
    public void setCalendarViewMonthOnSingleClicked(OnSingleClickedListener onSingleClickedListener) {
        nextMonth.setOnSingleClickedListener(onSingleClickedListener);
        prevMonth.setOnSingleClickedListener(onSingleClickedListener);
    }
    
    public void setCalendarViewMonthOnDoubleClicked(OnDoubleClickedListener onDoubleClickedListener) {
        nextMonth.setOnDoubleClickedListener(onDoubleClickedListener);
        prevMonth.setOnDoubleClickedListener(onDoubleClickedListener);
    }

    public void setCalendarViewMonthOnDrawSelectedShape(OnDrawSelectedShapeListener onDrawSelectedShape) {
        nextMonth.setOnDrawSelectedShape(onDrawSelectedShape);
        prevMonth.setOnDrawSelectedShape(onDrawSelectedShape);
    }

    public void setCalendarViewMonthOnDrawLabelShape(OnDrawLabelShapeListener onDrawLabelShape) {
        nextMonth.setOnDrawLabelShape(onDrawLabelShape);
        prevMonth.setOnDrawLabelShape(onDrawLabelShape);
    }

    public void setCalendarOnShow(OnCalendarShowListener onCalendarShowListener) {
        nextMonth.setCalendarOnShow(onCalendarShowListener);
        prevMonth.setCalendarOnShow(onCalendarShowListener);
    }

    public void ShowBydateChanged(int year, int month, int day) {
        // clear runs before set, and SHOW_CURT_MONTH then adds zero months, so the cursor stays on
        // exactly the given date.
        chineseCalendar.clear();
        chineseCalendar.set(year, month, day);
        showMonthView(CalendarView.SHOW_CURT_MONTH, CalendarView.DIRECTION_HORIZONTAL, day);
    }
    /**
     * 开始加载月份视图
     * @param showWhich  上下月份
     * @param direction 动画
     * @param day       选中的日期
     */
    public void showMonthView(int showWhich, int direction, int day) {
        // With exactly two children, the hidden grid is index 1 when index 0 is shown and index 0
        // otherwise.
        CalendarViewMonth hiddenMonth = (CalendarViewMonth) getChildAt(getDisplayedChild() == 0 ? 1 : 0);

        hiddenMonth.setSelectedDay(day);
        // showWhich doubles as the month offset: -1, 0 or +1 is added to the cursor before the
        // year and month are read back.
        chineseCalendar.add(Calendar.MONTH, showWhich);
        int year = chineseCalendar.get(Calendar.YEAR);
        int month = chineseCalendar.get(Calendar.MONTH);
        Logger.debug(TAG, "showMonthViews " + day);

        // The hidden grid is filled before the flip, so it already holds the new month when it
        // slides in.
        hiddenMonth.setDaysOfMonth(
                    chineseCalendar.getMonthDays(db, calendarSQLiteQuery, year, month, todayOfDate),
                   chineseCalendar.getWeekday(year, month + 1, 1), year, month);
        switch (showWhich) {
        // 当前月份也切换到已加载的另一个子视图
        case SHOW_CURT_MONTH:
        // SHOW_CURT_MONTH falls through to here: it still flips to the freshly filled child and
        // uses the same animations as going back.
        case SHOW_PREV_MONTH:
            // For DIRECTION_VERTICAL the animations are left unchanged, so whatever was set last
            // is reused.
            if (direction == DIRECTION_HORIZONTAL) {
                setInAnimation(inLeft);
                setOutAnimation(outRight);
            }
            // With two children, showPrevious and showNext both land on the other child; they
            // differ only in the animations chosen above.
            showPrevious();
            break;
        case SHOW_NEXT_MONTH:
            if (direction == DIRECTION_HORIZONTAL) {
                setInAnimation(inRight);
                setOutAnimation(outLeft);
            }
            showNext();
            break;
        }
    }

    public void closeDB() {
        // Only a database given through the three-argument constructor is closed, the DAO first
        // and then the database.
        if (db != null) {
            calendarSQLiteQuery.close();
            db.close();
        }
    }
}
