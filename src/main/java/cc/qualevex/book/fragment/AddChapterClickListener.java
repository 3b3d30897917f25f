/*
 * Click handler that switches the host screen into adding mode: it stores the handle "Add" and
 * type "2" on the shared detail fragment, then, when the host is CourseChapterActivity, asks it to
 * rebuild its fragment from those two values.
 */
package cc.qualevex.book.fragment;

import android.view.View;

import cc.qualevex.book.CourseChapterActivity;
import cc.qualevex.book.DownloadActivity;

class AddChapterClickListener implements View.OnClickListener {
    final DownloadFragmentDetail detail;

    AddChapterClickListener(DownloadFragmentDetail detail) {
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
