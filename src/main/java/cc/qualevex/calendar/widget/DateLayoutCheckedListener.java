/*
 * Maps a radio group's checked id onto the SelectDateLayout's calendar mode: select_solar sets
 * mode 0 and select_lunar sets mode 1. Any other id is ignored, and every change is logged.
 */
package cc.qualevex.calendar.widget;

import android.widget.RadioGroup;

import cc.qualevex.calendar.R;
import cc.qualevex.library.utils.Logger;

class DateLayoutCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SelectDateLayout layout;

    DateLayoutCheckedListener(SelectDateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        Logger.debug(SelectDateLayout.TAG, "onCheckedChanged");
        if (id == R.id.select_solar) {
            layout.setYingYang(0);
        } else if (id == R.id.select_lunar) {
            layout.setYingYang(1);
        }
    }
}
