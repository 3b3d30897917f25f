/*
 * Reacts to a single click on a calendar cell: it parses the cell's year, month and day into the
 * activity, picks the month to show, reloads that month's birthdays and day records from both
 * databases, and refreshes the detail views. Two one-shot flags on the activity choose the branch:
 * scrollOffset, set by the today button, forces today's date, and pendingOffset, set by the date
 * picker, applies the picked month. Each flag is cleared after use, so only the next click after
 * it is set takes that path. The selected day indexes calendarDays, so that list must hold at
 * least that many entries.
 */
package cc.qualevex.calendar;

import java.util.HashMap;

import cc.qualevex.calendar.data2.CalendarDateUtil;
import cc.qualevex.calendar.view.OnSingleClickedListener;
import cc.qualevex.library.utils.Logger;

class CalendarDayClickListener implements OnSingleClickedListener {
    final CalendarActivity activity;

    CalendarDayClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClicked(HashMap<String, String> item) {
        // The map values must be numeric strings; a missing or non-numeric key makes parseInt
        // throw.
        activity.year = Integer.parseInt(item.get("sYear"));
        activity.month = Integer.parseInt(item.get("sMonth"));
        activity.day = Integer.parseInt(item.get("sDay"));
        Logger.info(CalendarActivity.TAG, "clickyear =" + activity.year + "," + activity.month + ",");
        Logger.info(CalendarActivity.TAG, "clickyear =" + activity.currentYear + "," + activity.currentMonth + ",");
        // The today branch takes priority over the picker branch when both flags are set.
        if (activity.scrollOffset == 1) {
            activity.currentYear = activity.todayYear;
            activity.currentMonth = activity.todayMonth;
            // The clicked day is replaced by today's, so the detail always shows today here.
            activity.day = activity.todayDay;
            Logger.info(CalendarActivity.TAG, "调用getEverydayDatas   单击选择事件");
            loadMonthData(activity.currentYear, activity.currentMonth);
            activity.showSelectedZangli();
            // 显示当天生日
            activity.showBirthday(activity.calendarDays.get(activity.day - 1));
            activity.scrollOffset = 0;
            Logger.debug(CalendarActivity.TAG, "onSingleClick a");
        } else if (activity.pendingOffset == 1) {
            activity.currentYear = activity.year;
            activity.currentMonth = activity.month;
            loadMonthData(activity.currentYear, activity.currentMonth);
            activity.showSelectedZangli();
            // 显示当天生日
            activity.showBirthday(activity.calendarDays.get(activity.day - 1));
            activity.pendingOffset = 0;
            Logger.debug(CalendarActivity.TAG, "onSingleClick b");
        } else {
            activity.currentYear = activity.year;
            activity.currentMonth = activity.month;
            loadMonthData(activity.currentYear, activity.currentMonth);
            activity.showSelectedZangli();
            activity.showBirthday(activity.calendarDays.get(activity.day - 1));
            Logger.debug(CalendarActivity.TAG, "onSingleClick d");
        }
    }

    /**
     * Builds the month's begin and end strings and replaces both cached lists on the activity, so
     * later reads such as showBirthday see only this month.
     */
    private void loadMonthData(int year, int month) {
        String begin = CalendarDateUtil.buildDateString(year, month);
        String end = CalendarDateUtil.buildDateStringWithDay(year, month);
        activity.birthdayList = activity.birthdayDbHelper.queryItems(activity.birthdayDb, begin, end);
        activity.calendarDays = activity.calendarDbHelper.queryDayRange(activity.calendarDb, begin, end);
    }
}
