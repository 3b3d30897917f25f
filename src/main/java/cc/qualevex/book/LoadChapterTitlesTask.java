/*
 * Works out which of a course's chapters are not yet in the local chapter table, for
 * OnlineCourseActivity. In the background it reads each chapter row's url and title into
 * downloadedDirs, keyed by the trimmed url suffix. Back on the UI thread it rebuilds
 * pendingChapterIds from the allChapterIds entries whose key is absent from downloadedDirs, then
 * calls warnDownloadCourse. Example: allChapterIds {a→1, b→2} with only a stored gives
 * pendingChapterIds {b→2}.
 */
package cc.qualevex.book;

import android.database.Cursor;
import android.os.AsyncTask;

import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.utils.Logger;

import java.util.Map;

class LoadChapterTitlesTask extends AsyncTask<Void, Void, Void> {

    final OnlineCourseActivity activity;
    final int courseId;
    final String courseTitle;

    LoadChapterTitlesTask(OnlineCourseActivity activity, int bookId, String chapterTitle) {
        this.activity = activity;
        this.courseId = bookId;
        this.courseTitle = chapterTitle;
    }

    @Override
    protected Void doInBackground(Void... params) {
        DBHelper dbHelper = new DBHelper(activity);
        Cursor cursor = dbHelper.rawQuery("select url,chapter_title from chapter");
        // downloadedDirs is cleared and filled off the UI thread. onPostExecute reads it only
        // after this method has returned.
        activity.downloadedDirs.clear();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String url = cursor.getString(0);
                // the last 17 characters of the URL identify the chapter
                String chapterHash = url.substring(url.length() - 17);
                String chapterTitle = cursor.getString(1);
                Logger.info(OnlineCourseActivity.TAG, "cursor url,chapterTitle = " + chapterHash + chapterTitle);
                activity.downloadedDirs.put(chapterHash.trim(), chapterTitle.trim());
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.pendingChapterIds.clear();
        for (Map.Entry<String, Integer> e : activity.allChapterIds.entrySet()) {
            if (!activity.downloadedDirs.containsKey(e.getKey())) {
                activity.pendingChapterIds.put(e.getKey(), e.getValue());
            }
        }
        activity.warnDownloadCourse(courseId, courseTitle);
        super.onPostExecute(result);
    }
}
