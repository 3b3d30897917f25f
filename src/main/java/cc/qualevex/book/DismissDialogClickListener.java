/*
 * Dialog button handler for OnlineCourseActivity. A click closes the given StandardDialog and
 * nothing else, so no dialog action is carried out.
 */
package cc.qualevex.book;

import android.view.View;

import cc.qualevex.library.widget.StandardDialog;

class DismissDialogClickListener implements View.OnClickListener {

    final OnlineCourseActivity activity;
    final StandardDialog dialog;

    DismissDialogClickListener(OnlineCourseActivity activity, StandardDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
