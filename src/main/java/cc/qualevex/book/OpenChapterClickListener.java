/*
 * Dialog button handler in OnlineCourseActivity that opens OnlineChapterActivity for one course.
 * It passes the course id and title as the "course_id" and "course_title" extras, then closes the
 * dialog.
 */
package cc.qualevex.book;

import android.content.Intent;
import android.view.View;

import cc.qualevex.library.widget.StandardDialog;

class OpenChapterClickListener implements View.OnClickListener {

    final OnlineCourseActivity activity;
    final int courseId;
    final String courseTitle;
    final StandardDialog dialog;

    OpenChapterClickListener(OnlineCourseActivity activity, int courseId, String courseTitle, StandardDialog dialog) {
        this.activity = activity;
        this.courseId = courseId;
        this.courseTitle = courseTitle;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                OnlineChapterActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("course_title", courseTitle);
        activity.startActivity(intent);
        // The dialog stays on screen until the launch has been requested, and is then dismissed.
        dialog.dismiss();
    }
}
