/*
 * Opens the birthday list screen when clicked, using the calendar activity's stored activity
 * reference both as context and to start it.
 */
package cc.qualevex.calendar;

import android.content.Intent;
import android.view.View;

class CalendarBirthdayOpenListener implements View.OnClickListener {
    final CalendarActivity activity;

    CalendarBirthdayOpenListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        intent.setClass(activity.activity, BirthdayListActivity.class);

        activity.activity.startActivity(intent);
    }
}
