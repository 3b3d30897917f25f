/*
 * Confirm click handler for SelectScheduleTime. When timePickerListener is set, it sends year,
 * month, day, hour, minute, year type and a final flag of 1.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

class ScheduleTimeOkListener implements View.OnClickListener {
    final SelectScheduleTime time;

    ScheduleTimeOkListener(SelectScheduleTime time) {
        this.time = time;
    }

    @Override
    public void onClick(View view) {
        if (time.timePickerListener != null) {
            if (time.mYearType == 0) {
                // For year type 0, month and day are the zero-based wheel items plus one, while
                // hour and minute items are passed as they are, so item 0 is hour 0.
                time.solarMonth = time.monthWheel.getCurrentItem() + 1;
                time.solarDay = time.dayWheel.getCurrentItem() + 1;

                time.timePickerListener.onChanged(time.solarYear, time.solarMonth, time.solarDay, time.hourWheel.getCurrentItem(), time.minuteWheel.getCurrentItem(), time.mYearType,1);
            } else {
                // Other types convert the lunar selection into the solar fields before reporting.
                time.convertLunarToSolar();
                time.timePickerListener.onChanged(time.solarYear, time.solarMonth, time.solarDay, time.hourWheel.getCurrentItem(), time.minuteWheel.getCurrentItem(), time.mYearType,1);
            }
        }
    }

}
