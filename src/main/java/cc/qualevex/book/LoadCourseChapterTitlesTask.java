/*
 * Compares a course's chapter list with the chapters stored in the local chapter table, for
 * CourseChapterActivity. doInBackground loads each row into chapterPaths, keyed by the trimmed url
 * suffix with the trimmed title as the value. onPostExecute runs on the UI thread and fills
 * downloadedByName with each chapterIndexByName entry whose key is missing from chapterPaths. It
 * then calls showDownloadWarning with the stored course id and title.
 */
package cc.qualevex.book;

import android.database.Cursor;
import android.os.AsyncTask;

import cc.qualevex.library.db.DBHelper;

import java.util.Map;

class LoadCourseChapterTitlesTask extends AsyncTask<Void, Void, Void> {


    final CourseChapterActivity activity;
    final int courseId;
    final String courseTitle;

    LoadCourseChapterTitlesTask(CourseChapterActivity activity, int bookId, String chapterTitle) {
        this.activity = activity;
        this.courseId = bookId;
        this.courseTitle = chapterTitle;
    }

    @Override
    protected Void doInBackground(Void... params) {
        DBHelper dbHelper = new DBHelper(activity);
        Cursor cursor = dbHelper.rawQuery("select url,chapter_title from chapter");
        activity.chapterPaths.clear();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String url = cursor.getString(0);
                // the last 17 characters of the URL identify the chapter
                String key = url.substring(url.length() - 17);
                String title = cursor.getString(1);
                activity.chapterPaths.put(key.trim(), title.trim());
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // downloadedByName ends up holding only the entries absent from chapterPaths. For example,
        // chapterIndexByName {x→3, y→4} with only y stored gives {x→3}.
        activity.downloadedByName.clear();
        for (Map.Entry<String, Integer> e : activity.chapterIndexByName.entrySet()) {
            if (!activity.chapterPaths.containsKey(e.getKey())) {
                activity.downloadedByName.put(e.getKey(), e.getValue());
            }
        }
        activity.showDownloadWarning(courseId, courseTitle);
        super.onPostExecute(result);
    }
}
