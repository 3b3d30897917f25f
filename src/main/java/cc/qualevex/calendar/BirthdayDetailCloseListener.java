/*
 * Finishes the birthday detail screen when the attached view is clicked, and does no other work.
 */
package cc.qualevex.calendar;

import android.view.View;


class BirthdayDetailCloseListener implements View.OnClickListener {
    final BirthdayDetailActivity activity;

    BirthdayDetailCloseListener(BirthdayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
