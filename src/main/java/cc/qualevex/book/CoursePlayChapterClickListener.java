/*
 * Handles a tap in the play screen's chapter picker. It closes the dialog, scrolls the page list
 * to the chapter's first image row and, when playType is 2, updates the progress text.
 */
package cc.qualevex.book;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.qualevex.library.play.service.PlayChapter;

class CoursePlayChapterClickListener implements ListView.OnItemClickListener {
  final CoursePlayActivity activity;
  final Dialog dialog;

  CoursePlayChapterClickListener(CoursePlayActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView,
      View view,
      int position,
      long id) {
    dialog.dismiss();

    ListView listView = activity.getListView();
    // List position of the chapter's first row: rows of all preceding chapters
    int offset = 0;
    // For example, with chapters of 3, 5 and 2 images, tapping position 2 adds 3 and 5 and selects
    // row 8.
    for (int i = 0; i < position; i++) {
      offset += activity.chapters.get(i).images.size();
    }
    listView.setSelection(offset);
    if (activity.playType == 2) {
      PlayChapter chapter = activity.chapters.get(position);
      // Chapter numbers are shown one-based, so position 0 is reported as 1 of chapters.size().
      activity.updateProgressText(position + 1, activity.chapters.size(), chapter.title, 0, 0);
    }
  }
}
