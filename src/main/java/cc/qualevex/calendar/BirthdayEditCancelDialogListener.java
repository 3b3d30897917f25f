/*
 * Cancels the dialog it was built with when clicked, leaving the birthday edit screen open; the
 * exit listener, by contrast, also finishes the activity.
 */
package cc.qualevex.calendar;

import android.app.Dialog;
import android.view.View;

class BirthdayEditCancelDialogListener implements View.OnClickListener {
    final BirthdayEditActivity activity;
    final Dialog dialog;

    BirthdayEditCancelDialogListener(final BirthdayEditActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
