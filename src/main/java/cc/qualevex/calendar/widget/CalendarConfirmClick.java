/*
 * Reports the chosen date to the popup's dateSelectListener, if one is set, and dismisses the
 * popup in either case. In solar mode (calendarType 0), month and day are read again from the
 * wheels, whose items start at 0, so month item 4 gives month 5. Otherwise convertLunarToSolar
 * fills the solar fields before they are reported.
 */
package cc.qualevex.calendar.widget;

import android.view.View;

class CalendarConfirmClick implements View.OnClickListener {
    final DatePickerPopup owner;
    CalendarConfirmClick(DatePickerPopup popup) {owner=popup;
    }

    @Override
    public void onClick(View v) {
        if (owner.dateSelectListener != null) {

            if (owner.calendarType == 0) {
                owner.solarMonth = owner.monthWheel.getCurrentItem() + 1;
                owner.solarDay = owner.dayWheel.getCurrentItem() + 1;

                owner.dateSelectListener.onChanged(owner.solarYear, owner.solarMonth, owner.solarDay,
                        owner.calendarType);
            } else {
                owner.convertLunarToSolar();
                owner.dateSelectListener.onChanged(owner.solarYear, owner.solarMonth, owner.solarDay,
                        owner.calendarType);
            }
        }
        owner.dismiss();
    }
}
