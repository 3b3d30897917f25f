/*
 * Opens the birthday edit screen from the list activity's context when the add button is clicked,
 * with no extras, so the editor starts empty.
 */
package cc.qualevex.calendar;

import android.content.Intent;
import android.view.View;

class BirthdayListAddListener implements View.OnClickListener {
    final BirthdayListActivity activity;

    BirthdayListAddListener(BirthdayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context, BirthdayEditActivity.class);
        activity.startActivity(intent);
    }
}
