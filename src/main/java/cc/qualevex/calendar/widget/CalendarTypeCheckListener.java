/*
 * Switches the DatePickerPopup between solar and lunar mode when its radio group changes.
 * select_solar calls switchCalendarType(0), select_lunar calls switchCalendarType(1), and any
 * other id is ignored. The debug lines record the stored date around each switch.
 */
package cc.qualevex.calendar.widget;

import android.widget.RadioGroup;

import cc.qualevex.calendar.R;
import cc.qualevex.library.utils.Logger;

class CalendarTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final DatePickerPopup owner;
    CalendarTypeCheckListener(DatePickerPopup popup) {owner=popup;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This is logged before either branch, so every check change records the solar date as it
        // stood beforehand.
        Logger.debug(DatePickerPopup.TAG, "CalendarViewSelectDate year 111 " + owner.solarYear + " - " + owner.solarMonth
                + "-" + owner.solarDay);
        Logger.debug(DatePickerPopup.TAG, "onCheckedChanged");
        if (checkedId == R.id.select_solar) {
            Logger.debug(DatePickerPopup.TAG, "CalendarViewSelectDate year 2222 " + owner.solarYear + " - " + owner.solarMonth
                    + "-" + owner.solarDay);
            owner.switchCalendarType(0);
            Logger.debug(DatePickerPopup.TAG, "CalendarViewSelectDate year 333" + owner.solarYear + " - " + owner.solarMonth
                    + "-" + owner.solarDay);
        } else if (checkedId == R.id.select_lunar) {
            Logger.debug(DatePickerPopup.TAG, "CalendarViewSelectDate year 3" + owner.solarYear + " - " + owner.solarMonth
                    + "-" + owner.solarDay);
            // The log line that follows prints the lunar year, month and day rather than the solar
            // ones.
            owner.switchCalendarType(1);
            Logger.debug(DatePickerPopup.TAG, "CalendarViewSelectDate year 4" + owner.lunarYear + " - " + owner.lunarMonth
                    + "-" + owner.lunarDay);
        }
    }
}
