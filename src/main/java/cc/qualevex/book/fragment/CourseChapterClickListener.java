/*
 * Opens a chapter's file list: when the detail fragment is hosted by CourseChapterActivity, the
 * click asks it to fetch files for the book id and course title; a click under any other host
 * changes nothing.
 */
package cc.qualevex.book.fragment;

import android.view.View;

import cc.qualevex.book.CourseChapterActivity;
import cc.qualevex.book.DownloadActivity;

class CourseChapterClickListener implements View.OnClickListener {
    final DownloadFragmentDetail detail;

    CourseChapterClickListener(DownloadFragmentDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (detail.context instanceof CourseChapterActivity) {
            ((CourseChapterActivity) detail.context).fetchChapterFiles(
                    detail.book.getId(), detail.courseTitle);
        } else if (detail.context instanceof DownloadActivity) {
        }
    }
}
