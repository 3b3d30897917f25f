/*
 * Saves the birthday on click only after a date has been picked. While isEditMode is 0 it shows a
 * set-birthday toast instead; the date select listener sets isEditMode to 1.
 */
package cc.qualevex.calendar;

import android.view.View;

import cc.qualevex.library.utils.CommonUtils;

class BirthdayEditSaveClickListener implements View.OnClickListener {
    final BirthdayEditActivity activity;

    BirthdayEditSaveClickListener(final BirthdayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isEditMode == 0) {
            CommonUtils.showToastOnce(activity.context, R.string.set_birthday);
        } else {
            activity.save();
        }
    }
}
