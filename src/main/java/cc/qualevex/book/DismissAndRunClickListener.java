/*
 * Confirm button handler for an OnlineCourseActivity dialog. A click closes the dialog, then calls
 * downloadChapters with the title supplied when the listener was built.
 */
package cc.qualevex.book;

import android.view.View;

import cc.qualevex.library.widget.StandardDialog;

class DismissAndRunClickListener implements View.OnClickListener {


    final OnlineCourseActivity activity;
    final StandardDialog dialog;
    final String title;

    DismissAndRunClickListener(OnlineCourseActivity activity, StandardDialog dialog, String title) {
        this.activity = activity;
        this.dialog = dialog;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.downloadChapters(title);
    }
}
