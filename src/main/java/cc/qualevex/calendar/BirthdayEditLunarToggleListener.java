/*
 * Flips the activity's availableFlag between 0 and 1 on each click and shows the matching on or
 * off image. Any nonzero value counts as on and becomes 0. The date select listener also writes
 * this flag.
 */
package cc.qualevex.calendar;

import android.view.View;

class BirthdayEditLunarToggleListener implements View.OnClickListener {
    final BirthdayEditActivity activity;

    BirthdayEditLunarToggleListener(final BirthdayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.availableFlag == 0) {
            activity.availableModeView.setImageResource(R.drawable.click_bg_on);
            activity.availableFlag = 1;
        } else {
            activity.availableModeView.setImageResource(R.drawable.click_bg_off);
            activity.availableFlag = 0;
        }
    }
}
