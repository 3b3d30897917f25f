package cc.qualevex.book;

import android.view.View;

import cc.qualevex.library.widget.StandardDialog;

class CourseChapterDismissListener implements View.OnClickListener {
    final CourseChapterActivity activity;
    final StandardDialog dialog;

    CourseChapterDismissListener(CourseChapterActivity paramCourseChapterActivity,
                                 StandardDialog paramStandardDialog) {
        this.activity = paramCourseChapterActivity;
        this.dialog = paramStandardDialog;
    }

    @Override
    public void onClick(View paramView) {
        // Only dismisses the dialog. The activity reference is not used here.
        this.dialog.dismiss();
    }
}
