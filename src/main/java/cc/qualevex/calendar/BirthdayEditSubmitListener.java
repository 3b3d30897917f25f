/*
 * Passes each click to the edit activity's showExitDialog and does no other work itself.
 */
package cc.qualevex.calendar;

import android.view.View;

class BirthdayEditSubmitListener implements View.OnClickListener {
    final BirthdayEditActivity activity;

    BirthdayEditSubmitListener(final BirthdayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showExitDialog();
    }
}
