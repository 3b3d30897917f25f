/*
 * Jumps the calendar view back to today's date when clicked.
 */
package cc.qualevex.calendar;

import android.view.View;

class CalendarDateListener implements View.OnClickListener {
    final CalendarActivity activity;

    CalendarDateListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Setting the flag makes the next single-click callback reload today's month and then
        // reset it to 0.
        activity.scrollOffset = 1;
        // 注：日历控件的月份是从0开始的
        activity.cv.ShowBydateChanged(activity.todayYear, activity.todayMonth - 1, activity.todayDay);
    }
}
