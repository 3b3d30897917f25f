/*
 * On click, passes seven zeros to the timePickerListener of SelectScheduleTime; it is called
 * without a null check, so it must already be set.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

class SelectScheduleTimeClick implements View.OnClickListener {
    final SelectScheduleTime owner;

    SelectScheduleTimeClick(SelectScheduleTime scheduleTime) {
        owner = scheduleTime;
    }

    @Override
    public void onClick(View v) {
        owner.timePickerListener.onChanged(0, 0, 0, 0, 0, 0, 0);
    }
}
