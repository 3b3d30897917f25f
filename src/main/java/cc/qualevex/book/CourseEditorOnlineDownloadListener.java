/*
 * Opens the download screen in add mode for the current course and waits for its result under
 * request code 10.
 */
package cc.qualevex.book;

import android.content.Intent;
import android.view.View;

import cc.qualevex.library.utils.Logger;

class CourseEditorOnlineDownloadListener implements View.OnClickListener {
  final CourseEditorOnlineActivity activity;

  CourseEditorOnlineDownloadListener(CourseEditorOnlineActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View arg0) {
    Intent intent = new Intent(activity.context,
        CourseGetDownloadActivity.class);
    intent.putExtra("downloadType", "add");
    intent.putExtra("course_id", activity.courseId);
    Logger.debug(activity.TAG, "textmCourseId 1" + activity.courseId);
    // The activity's onActivityResult has to match request code 10 to receive what the download
    // screen returns.
    activity.startActivityForResult(intent, 10);
  }
}
