/*
 * Click listener that only dismisses the StandardDialog it was built with; it ignores the clicked
 * view and reads nothing from the activity.
 */
package cc.qualevex.book;

import android.view.View;

import cc.qualevex.library.widget.StandardDialog;

class CourseChapterDismissListener implements View.OnClickListener {
    final CourseChapterActivity activity;
    final StandardDialog dialog;

    CourseChapterDismissListener(CourseChapterActivity activity,
                                 StandardDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
