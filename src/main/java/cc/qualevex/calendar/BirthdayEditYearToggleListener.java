/*
 * Toggles isSolarMode between 0 and 1 and shows the matching on or off image; any nonzero value
 * turns it off. It then calls updateWheel, the same call the date pick listener makes before
 * showing the wheel.
 */
package cc.qualevex.calendar;

import android.view.View;

import cc.qualevex.library.utils.Logger;

class BirthdayEditYearToggleListener implements View.OnClickListener {
    final BirthdayEditActivity activity;

    BirthdayEditYearToggleListener(final BirthdayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isSolarMode == 0) {
            activity.yearModeView.setImageResource(R.drawable.click_bg_on);
            activity.isSolarMode = 1;
        } else {
            activity.yearModeView.setImageResource(R.drawable.click_bg_off);
            activity.isSolarMode = 0;
        }
        Logger.verbose(BirthdayEditActivity.TAG, "initYearSelect");
        activity.updateWheel();
    }
}
