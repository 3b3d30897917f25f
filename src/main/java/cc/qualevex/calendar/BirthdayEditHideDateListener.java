/*
 * Hides the birthday date layout on click, closing the wheel without changing any picked date or
 * edit state.
 */
package cc.qualevex.calendar;

import android.view.View;

class BirthdayEditHideDateListener implements View.OnClickListener {
    final BirthdayEditActivity activity;

    BirthdayEditHideDateListener(final BirthdayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dateLayout.setVisibility(View.GONE);
    }
}
