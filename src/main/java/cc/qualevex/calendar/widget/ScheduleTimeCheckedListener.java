/*
 * Maps the radio group's checked id onto SelectScheduleTime's calendar mode: select_solar calls
 * setYingYang(0) and select_lunar calls setYingYang(1). Other ids are ignored, and every change is
 * logged.
 */
package cc.qualevex.calendar.widget;

import android.widget.RadioGroup;

import cc.qualevex.calendar.R;
import cc.qualevex.library.utils.Logger;

class ScheduleTimeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SelectScheduleTime time;

    ScheduleTimeCheckedListener(SelectScheduleTime time) {
        this.time = time;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int id) {
        Logger.debug("SelectScheduleTime.class", "onCheckedChanged");
        if (id == R.id.select_solar) {
            time.setYingYang(0);
        } else if (id == R.id.select_lunar) {
            time.setYingYang(1);
        }
    }
}
