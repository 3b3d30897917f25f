/*
 * Turns the Volley reply that lists a course's downloadable items into DownloadTask objects. Each
 * task goes to ChapterStorage.saveChapter together with the target path and the DownloadManager
 * callback given at construction. A code other than 200 is logged and nothing is saved. A missing
 * or mistyped field throws a JSONException that stops the loop, so earlier entries are already
 * saved and later ones are skipped.
 */
package cc.qualevex.book;

import android.util.Log;

import cc.qualevex.book.entity.ChapterStorage;
import cc.qualevex.book.entity.DownloadTask;
import cc.qualevex.library.utils.Logger;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CourseListResponseListener implements Response.Listener<JSONObject> {

    final DownloadManager callback;
    final OnlineCourseActivity activity;
    final String currentPath;

    CourseListResponseListener(OnlineCourseActivity activity, String currentPath, DownloadManager callback) {
        this.activity = activity;
        this.currentPath = currentPath;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            int code = response.getInt("code");
            if (code != 200) {
                Logger.error(OnlineCourseActivity.TAG, "error: code = " + code);
                return;
            } else {
                JSONArray results = response.getJSONArray("results");

                String jsonStr = results.toString();

                Logger.info(OnlineCourseActivity.TAG, "jsonStr = " + jsonStr);

                Logger.debug(OnlineCourseActivity.TAG, "查询到" + results.length() + " 条符合条件的数据");

                for (int i = 0; i < results.length(); i++) {

                    JSONObject jsonObject = results.getJSONObject(i);
                    DownloadTask task = new DownloadTask();

                    task.itemId = jsonObject.getInt("id");
                    // res_type is stored as an int in isPic. duration keeps timespan as the
                    // server's string, unparsed.
                    task.isPic = jsonObject.getInt("res_type");
                    task.title = jsonObject.getString("title");
                    task.author = jsonObject.getString("author");
                    task.url = jsonObject.getString("file_path");
                    task.duration = jsonObject.getString("timespan");
                    Logger.debug(OnlineCourseActivity.TAG, "sort=" + jsonObject.getInt("sort") + task.toString());
                    Logger.debug(OnlineCourseActivity.TAG, "downloadChapter sort=" + task.isPic + "  " + task.duration);
                    Log.d(OnlineCourseActivity.TAG, "handleDownloadCourse" + task);
                    // saveChapter is called once per entry inside the loop, in the same order as
                    // the results array.
                    ChapterStorage.saveChapter(activity, task, currentPath, callback);

                }

            }

            Log.d(OnlineCourseActivity.TAG, "fragment.getDownloadsList()");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
