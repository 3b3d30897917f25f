/*
 * Opens the date wheel on the birthday edit screen. It starts a permission request when one is
 * needed and rebuilds the wheel. It then shows and focuses the date layout, blocks touches from
 * reaching the views underneath, and attaches a select listener that writes the picked date back.
 */
package cc.qualevex.calendar;

import android.view.View;

import cc.qualevex.calendar.data2.PermissionHelper;

class BirthdayEditDatePickListener implements View.OnClickListener {
    final BirthdayEditActivity activity;

    BirthdayEditDatePickListener(final BirthdayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The request does not wait for an answer; the wheel opens either way.
        if (PermissionHelper.shouldRequest(activity.context)) {
            PermissionHelper.request(activity);
        }
        activity.updateWheel();
        activity.dateLayout.setVisibility(View.VISIBLE);
        activity.dateLayout.setFocusable(true);
        activity.dateLayout.setFocusableInTouchMode(true);
        activity.dateLayout.requestFocus();
        activity.dateLayout.requestFocusFromTouch();
        activity.dateLayout.setOnTouchListener(new BirthdayEditDateTouchBlocker(this));
        activity.dateLayout.setDateSeleteListener(new BirthdayEditDateSelectListener(this));
    }
}
