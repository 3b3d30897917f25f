/*
 * Cancels the dialog passed to the constructor when clicked; the birthday edit activity keeps
 * running, so its current input stays in place.
 */
package cc.qualevex.calendar;

import android.app.Dialog;
import android.view.View;

class BirthdayEditCancelListener implements View.OnClickListener {
    final BirthdayEditActivity activity;
    final Dialog dialog;

    BirthdayEditCancelListener(final BirthdayEditActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
