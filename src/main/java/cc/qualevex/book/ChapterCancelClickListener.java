/*
 * Click handler for a dialog button in CourseChapterActivity: a click closes the StandardDialog
 * given at construction and changes no activity state.
 */
package cc.qualevex.book;

import android.view.View;

import cc.qualevex.library.widget.StandardDialog;

class ChapterCancelClickListener implements View.OnClickListener {

    final CourseChapterActivity activity;
    final StandardDialog dialog;

    ChapterCancelClickListener(CourseChapterActivity activity, StandardDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
