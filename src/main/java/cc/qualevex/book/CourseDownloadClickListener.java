/*
 * Click handler for the download screen that hands off to its download fragment to start the
 * download.
 */
package cc.qualevex.book;

import android.view.View;

class CourseDownloadClickListener implements View.OnClickListener {
  final CourseDownloadActivity activity;

  CourseDownloadClickListener(CourseDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.downloadFragment.startDownload();
  }
}
