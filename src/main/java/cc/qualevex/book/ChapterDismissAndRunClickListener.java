/*
 * Confirm handler for a CourseChapterActivity dialog: a click closes the dialog, then passes the
 * stored title to the activity's updateFragmentData.
 */
package cc.qualevex.book;

import android.view.View;

import cc.qualevex.library.widget.StandardDialog;

class ChapterDismissAndRunClickListener implements View.OnClickListener {


    final CourseChapterActivity activity;
    final StandardDialog dialog;
    final String title;

    ChapterDismissAndRunClickListener(CourseChapterActivity activity, StandardDialog dialog, String title) {
        this.activity = activity;
        this.dialog = dialog;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // The dialog is already closed by the time updateFragmentData runs.
        dialog.dismiss();
        activity.updateFragmentData(title);
    }
}
