/*
 * Shows a date picker popup at the bottom of the screen, seeded with the activity's selected year,
 * month, day and pendingDay, and routes the chosen date to a DatePickedListener.
 */
package cc.qualevex.calendar;

import android.view.Gravity;
import android.view.View;

import cc.qualevex.calendar.widget.DatePickerPopup;

class CalendarDatePickerListener implements View.OnClickListener {
    final CalendarActivity activity;

    CalendarDatePickerListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new popup is built on each click and stored on the activity, replacing any earlier
        // one.
        activity.scheduleLayout = new DatePickerPopup(activity.activity,
                activity.year, activity.month, activity.day,
                activity.pendingDay);
        View parent = activity.activity.findViewById(R.id.date_picker);
        activity.scheduleLayout.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // The listener is set after the popup is shown; it is what writes the picked values back.
        activity.scheduleLayout.setDateSelectListener(new DatePickedListener(this));
    }
}
