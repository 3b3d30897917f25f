/*
 * Receives a date from the schedule list's time picker. The search popup is hidden first in every
 * case. An availableId of 0 then just hides the picker. Any other value stores the date and sets
 * the title to year-month-day. It then resets the three end-millis cursors to the chosen moment,
 * clears the loaded items and reloads the week.
 */
package cc.qualevex.calendar;

import android.util.Log;
import android.view.View;

import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.calendar.listener.OnSevenIntChangedListener;

import java.util.Calendar;

class ScheduleListDateSelectListener implements OnSevenIntChangedListener{
    final ScheduleListActivity activity;

    ScheduleListDateSelectListener(ScheduleListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(int selectYear, int selectMonth, int selectDay, int selectHour, int selectMinute,
                               int lunarOrSolarId, int availableId) {
        Log.i("ScheduleListActivity", "availableId = "+availableId+"selectTime="+selectYear+","+selectMonth+","+selectDay);
        activity.popupView.setVisibility(View.GONE);
        if (availableId == 0){
            activity.timePicker.setVisibility(View.GONE);
        } else {
            activity.startYear = selectYear;
            activity.startMonth = selectMonth;
            activity.startDay = selectDay;
            
            activity.timePicker.setVisibility(View.GONE);
            String selectTime = selectYear + "-" + LunarCalendar.twoDigits(selectMonth) + "-"
                    + LunarCalendar.twoDigits(selectDay);
            Calendar selectCalendar = Calendar.getInstance();
            // Calendar months start at 0, so month 3 from the wheel becomes 2. Seconds and
            // milliseconds are not set and keep the current clock's values.
            selectCalendar.set(selectYear, selectMonth - 1, selectDay, selectHour, selectMinute);
            // All three cursors start equal, so pull-down and pull-up paging both move away from
            // this moment.
            activity.selectedEndMillis = activity.baseEndMillis = activity.endMillis = selectCalendar.getTimeInMillis();
            // Items are cleared before computeEndTime and loadWeek run for the new date.
            activity.scheduleItems.clear();
            activity.timeTitleView.setText(selectTime);
            activity.computeEndTime();
            activity.loadWeek(activity.endMillis);
        }
    }

}
