/*
 * Finishes the schedule list activity on click; no state is saved or passed back first.
 */
package cc.qualevex.calendar;

import android.view.View;

class ScheduleListCloseListener implements View.OnClickListener {
    final ScheduleListActivity activity;

    ScheduleListCloseListener(ScheduleListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
