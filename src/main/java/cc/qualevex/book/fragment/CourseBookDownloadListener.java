/*
 * Handles a click by starting CourseGetDownloadActivity from the fragment's context, with the
 * "downloadType" extra set to "download" so that screen opens in its download mode.
 */
package cc.qualevex.book.fragment;

import android.content.Intent;
import android.view.View;

import cc.qualevex.book.CourseGetDownloadActivity;

class CourseBookDownloadListener implements View.OnClickListener {
    final CourseBookFragment fragment;

    CourseBookDownloadListener(CourseBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, CourseGetDownloadActivity.class);
        intent.putExtra("downloadType", "download");
        fragment.startActivity(intent);
    }
}
