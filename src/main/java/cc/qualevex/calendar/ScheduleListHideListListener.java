/*
 * Hides the schedule list's time picker on click, leaving the search popup and loaded items
 * untouched.
 */
package cc.qualevex.calendar;

import android.view.View;

class ScheduleListHideListListener implements View.OnClickListener{
    final ScheduleListActivity activity;

    ScheduleListHideListListener(ScheduleListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.timePicker.setVisibility(View.GONE);

    }
}
