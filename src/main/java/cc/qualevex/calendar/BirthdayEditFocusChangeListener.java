/*
 * Hides the birthday date layout whenever the view it is attached to gains focus; losing focus
 * changes nothing.
 */
package cc.qualevex.calendar;

import android.view.View;

class BirthdayEditFocusChangeListener implements View.OnFocusChangeListener {
    final BirthdayEditActivity activity;

    BirthdayEditFocusChangeListener(final BirthdayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.dateLayout.setVisibility(View.GONE);
        }
    }
}
