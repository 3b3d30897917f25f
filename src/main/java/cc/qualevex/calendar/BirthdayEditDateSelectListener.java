/*
 * Receives the date wheel's result for the birthday edit screen. An availableId of 0 only hides
 * the wheel. Any other value copies the year, month, day, calendar type and flag into the
 * activity, hides the wheel, shows the date and sets isEditMode to 1.
 */
package cc.qualevex.calendar;

import android.view.View;

import cc.qualevex.calendar.listener.OnFiveIntChangedListener;

class BirthdayEditDateSelectListener implements OnFiveIntChangedListener {
    final BirthdayEditDatePickListener datePickListener;

    BirthdayEditDateSelectListener(final BirthdayEditDatePickListener datePickListener) {
        this.datePickListener = datePickListener;
    }

    @Override
    public void onChanged(int year, int month, int date, int lunarOrSolarId, int availableId) {
        if(availableId == 0){
            datePickListener.activity.dateLayout.setVisibility(View.GONE);
        }else{
            datePickListener.activity.startYear = year;
            datePickListener.activity.startMonth = month;
            datePickListener.activity.startDay = date;
            datePickListener.activity.calendarType = lunarOrSolarId;
            datePickListener.activity.availableFlag = availableId;
            datePickListener.activity.dateLayout.setVisibility(View.GONE);
            // Both save listeners read isEditMode; while it is 0 they show a set-birthday toast
            // instead of saving.
            datePickListener.activity.isEditMode = 1;
            datePickListener.activity.showDate(year, month, date);
        }
    }

}
