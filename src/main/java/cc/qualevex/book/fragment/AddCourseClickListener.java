/*
 * Handles the add-course button the same way as the chapter one: the detail fragment's
 * courseHandle and courseType become "Add" and "2", and a CourseChapterActivity host is told to
 * re-initialise its fragment with these values.
 */
package cc.qualevex.book.fragment;

import android.view.View;

import cc.qualevex.book.CourseChapterActivity;
import cc.qualevex.book.DownloadActivity;

class AddCourseClickListener implements View.OnClickListener {
    final DownloadFragmentDetail detail;

    AddCourseClickListener(DownloadFragmentDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.courseHandle = "Add";
        detail.courseType = "2";
        if (detail.context instanceof CourseChapterActivity) {
            ((CourseChapterActivity) detail.context).initFragment(
                    detail.courseHandle, detail.courseType);
        } else if (detail.context instanceof DownloadActivity) {
        }
    }
}
