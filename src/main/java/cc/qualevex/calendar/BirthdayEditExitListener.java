/*
 * Cancels its dialog and then finishes the birthday edit activity, so one click leaves the edit
 * screen without calling save.
 */
package cc.qualevex.calendar;

import android.app.Dialog;
import android.view.View;

class BirthdayEditExitListener implements View.OnClickListener {
    final BirthdayEditActivity activity;
    final Dialog dialog;

    BirthdayEditExitListener(final BirthdayEditActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        activity.finish();
    }
}
