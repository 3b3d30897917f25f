/*
 * Opens the type picker popup on the schedule list, starting on the current pendingMode. The popup
 * is anchored to the bottom of the list frame with no offset, and its choice goes to
 * ScheduleListDateChosenListener.
 */
package cc.qualevex.calendar;

import android.view.Gravity;
import android.view.View;

import cc.qualevex.calendar.widget.TypePickerPopup;

class ScheduleListDatePickListener implements View.OnClickListener{
    final ScheduleListActivity activity;

    ScheduleListDatePickListener(ScheduleListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TypePickerPopup pop = new TypePickerPopup(activity, activity.pendingMode,
                0);
        pop.showAtLocation((View) activity.findViewById(R.id.ll_listview_frame), Gravity.BOTTOM, 0,
                0);
        pop.setListener(new ScheduleListDateChosenListener(this));
    }
}
