/*
 * Starts BirthdaySelectActivity for a result under request code 2, so the choice comes back
 * through the edit activity's result handling rather than being read here.
 */
package cc.qualevex.calendar;

import android.content.Intent;
import android.view.View;

class BirthdayEditSelectListener implements View.OnClickListener {
    final BirthdayEditActivity activity;

    BirthdayEditSelectListener(final BirthdayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, BirthdaySelectActivity.class);
        activity.startActivityForResult(intent, 2);
    }
}
