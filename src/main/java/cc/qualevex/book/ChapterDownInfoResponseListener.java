/*
 * Handles the Volley JSON reply that carries a course's chapter download info for
 * OnlineCourseActivity. On code 200 it copies the total chapter count and size into the activity.
 * It then rebuilds allChapterIds from the parallel names and ids arrays and calls
 * startChapterDownload with the course id and title captured at construction. Any other code, or a
 * parse failure, leaves the download unstarted.
 */
package cc.qualevex.book;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChapterDownInfoResponseListener implements Response.Listener<JSONObject> {

    final OnlineCourseActivity activity;
    final int courseId;
    final String courseTitle;

    ChapterDownInfoResponseListener(OnlineCourseActivity activity, int bookId, String chapterTitle) {
        this.activity = activity;
        this.courseId = bookId;
        this.courseTitle = chapterTitle;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d(OnlineCourseActivity.TAG, "getChapterDowninfo " + response);
        try {
            int code = response.getInt("code");
            if (code == 200) {
                JSONObject results = response.getJSONObject("results");
                // allCount and allSize arrive as strings. A non-numeric value throws
                // NumberFormatException, which is caught alongside JSONException below.
                activity.chapterCount = Integer.parseInt(results.getString("allCount"));
                activity.totalSize = Long.parseLong(results
                        .getString("allSize"));

                JSONArray names = results.getJSONArray("names");
                JSONArray ids = results.getJSONArray("ids");
                // The map is cleared before it is filled, so names from an earlier course don't
                // linger. names[i] pairs with ids[i]: names ["a","b"] with ids [7,9] give a→7 and
                // b→9, and a repeated name keeps its later id. If ids is shorter than names,
                // getInt throws a JSONException part-way, and the map stays partly filled.
                activity.allChapterIds.clear();
                for (int i = 0; i < names.length(); i++) {
                    activity.allChapterIds.put(names.getString(i), ids.getInt(i));
                    Log.d(OnlineCourseActivity.TAG,
                            "getChapterDowninfo " + names.getString(i) + "   "
                                    + ids.getInt(i));
                }
                activity.startChapterDownload(courseId, courseTitle);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
