/*
 * Shows the search popup and then opens the time picker through the activity, so both are visible
 * after one click.
 */
package cc.qualevex.calendar;

import android.view.View;

class ScheduleListShowSearchListener implements View.OnClickListener{
    final ScheduleListActivity activity;

    ScheduleListShowSearchListener(ScheduleListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupView.setVisibility(View.VISIBLE);
        activity.showTimePicker();
    }
}
