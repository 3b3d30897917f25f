/*
 * Applies a choice from the type picker popup to the schedule list: it stores the index,
 * recomputes the end time, reloads the week and rebuilds the title.
 */
package cc.qualevex.calendar;

import cc.qualevex.calendar.listener.OnIntSelectedListener;
import cc.qualevex.library.utils.CommonUtils;

class ScheduleListDateChosenListener implements OnIntSelectedListener{
    final ScheduleListDatePickListener datePickListener;
    ScheduleListDateChosenListener(ScheduleListDatePickListener datePickListener){
        this.datePickListener = datePickListener;
    }

    @Override
    public void onChanged(int index) {
        datePickListener.activity.selectedDay = index;
        datePickListener.activity.computeEndTime();
        datePickListener.activity.loadWeek(datePickListener.activity.endMillis);
        // pendingMode is one above the index: index 0 gives mode 1 and the title scheduleTypes[1]
        // plus the event string. The picker popup opens on this mode the next time it is shown.
        datePickListener.activity.pendingMode = datePickListener.activity.selectedDay + 1;
        datePickListener.activity.titleView.setText(datePickListener.activity.scheduleTypes[datePickListener.activity.pendingMode]+ CommonUtils.getStringRes(datePickListener.activity.context, R.string.event));
    }
}
