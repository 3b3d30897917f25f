/*
 * Starts adding a schedule from the list screen by calling startAddSchedule with the value 1.
 */
package cc.qualevex.calendar;

import android.view.View;

class ScheduleListNavListener implements View.OnClickListener{
    final ScheduleListActivity activity;

    ScheduleListNavListener(ScheduleListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startAddSchedule(1);
    }
}
