/*
 * Sets the birthday date layout to GONE each time the watched view gains focus; a focus loss
 * leaves the layout as it is.
 */
package cc.qualevex.calendar;

import android.view.View;

class BirthdayEditFocusListener implements View.OnFocusChangeListener {
    final BirthdayEditActivity activity;

    BirthdayEditFocusListener(final BirthdayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.dateLayout.setVisibility(View.GONE);
        }
    }
}
