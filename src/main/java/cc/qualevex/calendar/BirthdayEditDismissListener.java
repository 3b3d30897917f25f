/*
 * Cancels its dialog on click and does nothing else, so the birthday edit activity stays open
 * behind it.
 */
package cc.qualevex.calendar;

import android.app.Dialog;
import android.view.View;

class BirthdayEditDismissListener implements View.OnClickListener {
    final BirthdayEditActivity activity;
    final Dialog dialog;

    BirthdayEditDismissListener(final BirthdayEditActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
