/*
 * Routes a chapter action click by host type: a CourseChapterActivity host fetches the files of
 * the detail's book by book id and course title, while a DownloadActivity host refreshes its file
 * sizes instead.
 */
package cc.qualevex.book.fragment;

import android.view.View;

import cc.qualevex.book.CourseChapterActivity;
import cc.qualevex.book.DownloadActivity;

class ChapterActionClickListener implements View.OnClickListener {
    final DownloadFragmentDetail detail;

    ChapterActionClickListener(DownloadFragmentDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (detail.context instanceof CourseChapterActivity) {
            ((CourseChapterActivity) detail.context).fetchChapterFiles(
                    detail.book.getId(), detail.courseTitle);
        } else if (detail.context instanceof DownloadActivity) {
            ((DownloadActivity) detail.context).fetchFileSizes();
        }
    }
}
