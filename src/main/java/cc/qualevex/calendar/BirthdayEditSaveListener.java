/*
 * Dialog button that saves the birthday once a date has been picked, or otherwise shows a
 * set-birthday toast, and then cancels the dialog.
 */
package cc.qualevex.calendar;

import android.app.Dialog;
import android.view.View;

import cc.qualevex.library.utils.CommonUtils;

class BirthdayEditSaveListener implements View.OnClickListener {
    final BirthdayEditActivity activity;
    final Dialog dialog;

    BirthdayEditSaveListener(final BirthdayEditActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (activity.isEditMode == 0) {
            CommonUtils.showToastOnce(activity.context, R.string.set_birthday);
        } else {
            activity.save();
        }
        // The dialog closes in both branches, including when nothing was saved.
        dialog.cancel();
    }
}
