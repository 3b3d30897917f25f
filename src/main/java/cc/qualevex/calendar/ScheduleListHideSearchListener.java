/*
 * Hides the schedule list's search popup on click; the time picker's visibility is left as it is.
 */
package cc.qualevex.calendar;

import android.view.View;

class ScheduleListHideSearchListener implements View.OnClickListener{
    final ScheduleListActivity activity;

    ScheduleListHideSearchListener(ScheduleListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupView.setVisibility(View.GONE);

    }
}
